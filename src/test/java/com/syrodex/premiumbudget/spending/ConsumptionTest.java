/*
 * Drives the spending screen from home: tapping adapter position 4 of home's lower gallery opens
 * Consumption on HOUSING, scrolling the category gallery switches the title and the positions
 * list, and the first position's save and minus buttons change its total for the month. Results
 * are checked on screen and in TabelaKategorija, so the list and the table must agree.
 */
package com.syrodex.premiumbudget.spending;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.consumption.consumptionMain.Consumption;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.utils.DatesHandler;

import org.junit.Test;

public class ConsumptionTest extends AppHost {
    @Test
    public void pickedCategoryShowsItsPositionsAndSaveAddsMinusSubtracts() {
        Main2Activity home = startHome();
        ((RecyclerView) home.findViewById(R.id.downScrollRW)).findViewHolderForAdapterPosition(4).itemView.performClick();
        Consumption c = next(home);
        TextView title = c.findViewById(R.id.categoriesScrollTextView);
        assertEquals("HOUSING", title.getText().toString());
        // scrolled until item 7 shows, the gallery snaps item 5 to the centre
        ((RecyclerView) c.findViewById(R.id.categoriesScrollRW)).smoothScrollToPosition(7);
        idle();
        assertEquals("FOOD AND HYGIENE", title.getText().toString());
        RecyclerView list = c.findViewById(R.id.positionsScrollRW);
        TabelaKategorija[] rows = new TabelaKategorija(c).readItemsForTekuciMesec(c, "FOOD AND HYGIENE");
        // The list must show one row per position the table holds for this month under this
        // category.
        assertEquals(rows.length, list.getAdapter().getItemCount());
        String position = rows[0].getPozicija();
        String[] amounts = {"150", "40"};
        int[] buttons = {R.id.save_button_image_view, R.id.minus_button_image_view};
        // First pass types 150 and saves, second types 40 and presses minus, so 150 - 40 = 110 is
        // expected below.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            // The holder is looked up again after the click and idle instead of reusing the one
            // from before.
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            ((EditText) row.findViewById(R.id.newEntryEditText)).setText(amounts[i]);
            row.findViewById(buttons[i]).performClick();
            idle();
        }
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(position, ((TextView) row.findViewById(R.id.positionTW)).getText().toString());
        assertEquals("110", ((TextView) row.findViewById(R.id.valueTW)).getText().toString());
        // Year and month come from the clock, matching the month the entries were just made in.
        long now = System.currentTimeMillis();
        assertEquals(110, TabelaKategorija.getTotalSumForMonthForPosition(c, position,
                DatesHandler.getStringYearFromMills(now), DatesHandler.getStringMonthFromMills(now)));
    }
}
