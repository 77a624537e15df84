/*
 * Builds seven items by cutting one icon strip into 8 equal slices. getData must decode the strip
 * into activeStrip before getImage reads it. Slice 2 is not taken, so each item's position is its
 * slice index plus one (slice 3 gives position 4), not its list index plus one. The middle three
 * items take string-resource descriptions and the rest are empty.
 */
package com.syrodex.premiumbudget.mainActivityScrolls.main_scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrodex.premiumbudget.R;

import java.util.Arrays;
import java.util.List;

public class MainScrollGalery {
    private int stripDevider = 8;
    private Bitmap activeStrip;

    public static MainScrollGalery get() {
        return new MainScrollGalery();
    }

    public List<MainScrollItem> getData(Context context) {

        activeStrip = BitmapFactory.decodeResource(context.getResources(), R.drawable.strip_main);

        return Arrays.asList(
                new MainScrollItem(getImage(0), "", 1),
                new MainScrollItem(getImage(1), "", 2),
                new MainScrollItem(getImage(3), context.getResources().getString(R.string.PREGLED_POTROŠNJE), 4),
                new MainScrollItem(getImage(4), context.getResources().getString(R.string.edit_positions), 5),
                new MainScrollItem(getImage(5), context.getResources().getString(R.string.shopping_list), 6),
                new MainScrollItem(getImage(6), "", 7),
                new MainScrollItem(getImage(7), "", 8)
        );
    }

    // cuts the i-th icon out of the horizontal strip
    private Bitmap getImage(int i) {
        // With an 800 px strip each slice is 100 px wide, so slice 7 spans x = 700 to 800.
        Bitmap bitmap = Bitmap.createBitmap(activeStrip, i * (activeStrip.getWidth() / stripDevider), 0,
                (activeStrip.getWidth() / stripDevider), activeStrip.getHeight());
        return Bitmap.createBitmap(bitmap);
    }
}
