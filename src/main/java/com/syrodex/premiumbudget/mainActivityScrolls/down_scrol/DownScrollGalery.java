/*
 * Builds a fixed list of 17 items by cutting one horizontal icon strip into 17 equal slices and
 * pairing them with entries of the lista_kategorija string array. getData decodes the strip into
 * activeStrip before any getImage call, and getImage reads that field, so it only works inside
 * getData. Item k gets slice k and position k + 1. The first two and last two items have empty
 * descriptions, and items 2 to 14 take array entries 0 to 12.
 */
package com.syrodex.premiumbudget.mainActivityScrolls.down_scrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrodex.premiumbudget.R;

import java.util.Arrays;
import java.util.List;

public class DownScrollGalery {
    private int stripDevider = 17;
    private Bitmap activeStrip;

    public static DownScrollGalery get() {
        return new DownScrollGalery();
    }

    public List<DownScrollItem> getData(Context context) {

        // The array must hold at least 13 entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] kategorije = context.getResources().getStringArray(R.array.lista_kategorija);
        activeStrip = BitmapFactory.decodeResource(context.getResources(), R.drawable.down_icons_strip);

        // Arrays.asList gives a fixed-size list: set works, but add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(
                new DownScrollItem(getImage(0), "", 1),
                new DownScrollItem(getImage(1), "", 2),
                new DownScrollItem(getImage(2), kategorije[0], 3),
                new DownScrollItem(getImage(3), kategorije[1], 4),
                new DownScrollItem(getImage(4), kategorije[2], 5),
                new DownScrollItem(getImage(5), kategorije[3], 6),
                new DownScrollItem(getImage(6), kategorije[4], 7),
                new DownScrollItem(getImage(7), kategorije[5], 8),
                new DownScrollItem(getImage(8), kategorije[6], 9),
                new DownScrollItem(getImage(9), kategorije[7], 10),
                new DownScrollItem(getImage(10), kategorije[8], 11),
                new DownScrollItem(getImage(11), kategorije[9], 12),
                new DownScrollItem(getImage(12), kategorije[10], 13),
                new DownScrollItem(getImage(13), kategorije[11], 14),
                new DownScrollItem(getImage(14), kategorije[12], 15),
                new DownScrollItem(getImage(15), "", 16),
                new DownScrollItem(getImage(16), "", 17)
        );
    }

    // cuts the i-th icon out of the horizontal strip
    private Bitmap getImage(int i) {
        // Slice width is integer-divided: a 1700 px strip gives 100 px slices, and slice 5 starts
        // at x = 500; leftover pixels past 17 slices are never shown.
        Bitmap bitmap = Bitmap.createBitmap(activeStrip, i * (activeStrip.getWidth() / stripDevider), 0,
                (activeStrip.getWidth() / stripDevider), activeStrip.getHeight());
        return Bitmap.createBitmap(bitmap);
    }
}
