/*
 * Launches the home screen once on a fresh database and prints what it shows. The output covers
 * the toolbar title, the captions of the upper and lower galleries, the pie chart's centre text,
 * its slice values and the titles of the visible menu items.
 */
package com.syrodex.premiumbudget;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * The app's start: Robolectric, as the host, launches Main2Activity (a first start on a fresh
 * database) and this prints what the home screen shows. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Picasso's provider is registered by hand because no system creates it under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Runs the work the screen posted to the main thread during setup, so the printed views
        // show their settled state.
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = home.findViewById(R.id.toolbarInMain);
        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Upper gallery: " + ((TextView) home.findViewById(R.id.mainScrollTextView)).getText());
        System.out.println("Lower gallery: " + ((TextView) home.findViewById(R.id.downScrollTextView)).getText());
        PieChartData pie = ((PieChartView) home.findViewById(R.id.pieChartView)).getPieChartData();
        System.out.println("Pie chart centre (budget): " + pie.getCenterText1());
        // HomeTest shows the first slice is the month's spending. The second slice is 0 when 600
        // is spent of a 500 budget and 1000 when nothing is spent of 1000.
        for (SliceValue slice : pie.getValues()) System.out.println("  slice: " + slice.getValue());
        Menu menu = toolbar.getMenu();
        StringBuilder items = new StringBuilder();
        // Hidden items are skipped, so the line lists only the items a user would see.
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) items.append(" [").append(menu.getItem(i).getTitle()).append("]");
        System.out.println("Menu:" + items);
    }
}
