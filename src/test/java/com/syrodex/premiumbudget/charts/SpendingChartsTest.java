/*
 * Checks the spending charts against rows written straight into the app database. Food entries go
 * into kategorije, cheques into cekovi and instalments into obustave, spread over the current and
 * two earlier months. Each test opens the charts from the third item of the home screen's upper
 * gallery. It then reads the entry values of the chart that the chart type spinner fills.
 */
package com.syrodex.premiumbudget.charts;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.analitics.SpendingAnaliticsMain;
import com.syrodex.premiumbudget.core.Helper;

import org.joda.time.DateTime;
import org.junit.Test;

public class SpendingChartsTest extends AppHost {

    /** Two months ago: food 100, instalment 5; last month: bank 1000, cheque 30, instalment 7; this month: food 200, cheque 40. */
    private SpendingAnaliticsMain open() {
        // The home screen runs its first start before any rows are added, so the test rows join
        // this month's seeded data.
        Main2Activity home = startHome();
        SQLiteDatabase db = new Helper(home).getWritableDatabase();
        // Each string opens a column list that the INSERT closes with godina and mesec, so every
        // table gets name, amount, year and month.
        String k = "kategorije (kategorija, iznos", c = "cekovi (serijskiBroj, iznos", o = "obustave (nazivobustave, iznos_rate";
        // The last element is how many months back the row is dated; 2, 1 and 0 end up as chart
        // entries 0, 1 and 2.
        Object[][] rows = {{k, "FOOD AND HYGIENE", 100, 2}, {k, "BANK", 1000, 1}, {k, "FOOD AND HYGIENE", 200, 0},
                {c, "A1", 30, 1}, {c, "A2", 40, 0}, {o, "TV", 5, 2}, {o, "TV", 7, 1}};
        for (Object[] r : rows) {
            // minusMonths moves the year too, so two months before January is November of the
            // previous year.
            DateTime month = DateTime.now().minusMonths((Integer) r[3]);
            db.execSQL("INSERT INTO " + r[0] + ", godina, mesec) VALUES (?, ?, ?, ?)",
                    new Object[]{r[1], r[2], month.getYear(), month.getMonthOfYear()});
        }
        db.close();
        ((RecyclerView) home.findViewById(R.id.mainScrollRW)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Builds the charts screen from the intent the gallery click produced.
        return next(home);
    }

    @Test
    public void barChartShowsTotalSpendingByMonth() {
        // The default selection draws totals per month, oldest first: 100+5=105, 1000+30+7=1037
        // and 200+40=240.
        Chart<?> bar = open().findViewById(R.id.barChart);
        DataSet<?> set = bar.getData().getDataSetByIndex(0);
        assertEquals(3, set.getEntryCount());
        float[] expected = {105, 1037, 240};
        for (int i = 0; i < 3; i++) assertEquals(expected[i], set.getEntryForIndex(i).getY(), 0);
        // The bar chart's description names the selection, here the total over all categories.
        assertEquals("TOTAL", bar.getDescription().getText());
    }

    @Test
    public void chartsSumCategoryChequesAndInstalmentsByMonth() {
        SpendingAnaliticsMain charts = open();
        // Each case holds the chart type, the category position, the chart expected to fill, and
        // its three monthly values. Category 4 gives food (100, 0, 200), 5 gives cheques (0, 30,
        // 40) and 12 gives instalments (5, 7, 0).
        int[][] cases = {{1, 4, R.id.lineChart, 100, 0, 200}, {2, 5, R.id.pieChart, 0, 30, 40}, {0, 12, R.id.barChart, 5, 7, 0}};
        for (int[] c : cases) {
            ((Spinner) charts.findViewById(R.id.chartTypeSpinner)).setSelection(c[0]);
            ((Spinner) charts.findViewById(R.id.kategorySpinner)).setSelection(c[1]);
            // The spinners' listeners fire through the main looper, so idle runs the redraw before
            // the chart is read.
            idle();
            DataSet<?> set = ((Chart<?>) charts.findViewById(c[2])).getData().getDataSetByIndex(0);
            for (int i = 0; i < 3; i++) assertEquals(c[3 + i], set.getEntryForIndex(i).getY(), 0);
        }
    }
}
