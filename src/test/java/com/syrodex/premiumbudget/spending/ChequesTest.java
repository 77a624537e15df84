/*
 * Robolectric tests for the cheques category of the spending screen, opened from the seventh card
 * of the home screen's lower gallery. They fill in the add form, read rows back through
 * TabelaCekova, and check what the three ViewPager tabs (completed, this month, future) show. The
 * tab helper finds each page fragment inside the fragment tagged "C" by the
 * "android:switcher:<pager id>:<page>" tag that FragmentPagerAdapter gives its pages. The tests
 * cover date colouring with a recycled row, leaving the category after recreation, an
 * add/edit/delete cycle, and refusal of empty fields and duplicate serials.
 */
package com.syrodex.premiumbudget.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.consumption.consumptionMain.Consumption;
import com.syrodex.premiumbudget.core.TabelaCekova;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class ChequesTest extends AppHost {

    /** The list on the cheques' tab {@code page} (0 completed, 1 this month, 2 future), after swiping to it. */
    private static ListView tab(Consumption c, int page) {
        ((ViewPager) c.findViewById(R.id.vpPager)).setCurrentItem(page);
        // The pager is moved to the page and idled before the lookup, so the page fragment and its
        // view exist by then.
        idle();
        return c.getSupportFragmentManager().findFragmentByTag("C").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + page).getView().findViewById(R.id.itemsListView);
    }

    /** Taps the cheques category in home's lower gallery. */
    private static Consumption openCheques() {
        Main2Activity home = startHome();
        ((RecyclerView) home.findViewById(R.id.downScrollRW)).findViewHolderForAdapterPosition(6).itemView.performClick();
        return next(home);
    }

    @Test
    public void chequesBeforeTodayAreGrayAndARecycledRowIsNot() {
        Consumption c = openCheques();
        // A due date 14 months back belongs on the completed tab and one month ahead on the future
        // tab; using the month count as the serial keeps the two cheques distinct.
        for (int months : new int[] {-14, 1}) {
            c.findViewById(R.id.fab).performClick();
            idle();
            ((TextView) c.findViewById(R.id.serijskiBroj2TextView)).setText(String.valueOf(months));
            c.findViewById(R.id.dospece2TextView).performClick();
            Calendar due = Calendar.getInstance();
            due.add(Calendar.MONTH, months);
            // pickDate gets Calendar's zero-based month, the form date pickers use.
            pickDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
            ((TextView) c.findViewById(R.id.iznos2TextView)).setText("100");
            ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("Shop");
            c.findViewById(R.id.sacuvajButton2).performClick();
            idle();
        }
        ListView completed = tab(c, 0), future = tab(c, 2);
        // A null convertView forces a new row, which for the past cheque draws the year in gray.
        View row = completed.getAdapter().getView(0, null, completed);
        assertEquals(Color.GRAY, ((TextView) row.findViewById(R.id.yearTextView)).getCurrentTextColor());
        // The gray row is passed back as convertView for the future cheque; its year must match
        // the merchant text colour, so the adapter has to reset the colour it set earlier.
        row = future.getAdapter().getView(0, row, future);
        assertEquals(((TextView) row.findViewById(R.id.trgovacTextView)).getCurrentTextColor(),
                ((TextView) row.findViewById(R.id.yearTextView)).getCurrentTextColor());
    }

    @Test
    public void chequesLeaveForAnotherCategoryAfterTheScreenIsRecreated() {
        Main2Activity home = startHome();
        ((RecyclerView) home.findViewById(R.id.downScrollRW)).findViewHolderForAdapterPosition(6).itemView.performClick();
        // The activity is built from the intent the click started, which gives a controller that
        // can recreate it.
        ActivityController<Consumption> controller = Robolectric.buildActivity(Consumption.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        controller.recreate();
        idle();
        Consumption c = controller.get();
        ((RecyclerView) c.findViewById(R.id.categoriesScrollRW)).smoothScrollToPosition(12);
        idle();
        assertNull(c.getSupportFragmentManager().findFragmentByTag("C"));
    }

    @Test
    public void chequeIsAddedShownInThisMonthEditedAndDeleted() {
        Consumption c = openCheques();
        c.findViewById(R.id.fab).performClick();
        idle();
        ((TextView) c.findViewById(R.id.serijskiBroj2TextView)).setText("1001");
        c.findViewById(R.id.dospece2TextView).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TextView) c.findViewById(R.id.iznos2TextView)).setText("500");
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("Shop");
        c.findViewById(R.id.sacuvajButton2).performClick();
        idle();
        Calendar today = Calendar.getInstance();
        TabelaCekova saved = new TabelaCekova(c).readRow(c, "1001")[0];
        assertEquals("Shop 500", saved.getTrgovac() + " " + saved.getIznos());
        // The month is stored one-based, hence MONTH + 1.
        String date = today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR);
        assertEquals(date, saved.getDan() + "/" + saved.getMesec() + "/" + saved.getGodina());
        // A cheque due today appears only on page 1, this month.
        for (int page = 0; page < 3; page++) assertEquals(page == 1 ? 1 : 0, tab(c, page).getCount());
        assertEquals("1001", ((TextView) tab(c, 1).getChildAt(0).findViewById(R.id.serijskiBrojTextView)).getText().toString());

        tab(c, 1).getChildAt(0).performClick();
        idle();
        TextView amount = c.findViewById(R.id.iznos2TextView);
        assertEquals("500", amount.getText().toString());
        amount.setText("700");
        // Saving the edit changes the amount to 700 and keeps the date.
        c.findViewById(R.id.pozicijaSacuvajIzmeneButton).performClick();
        idle();
        TabelaCekova edited = new TabelaCekova(c).readRow(c, "1001")[0];
        assertEquals(date + " 700", edited.getDan() + "/" + edited.getMesec() + "/" + edited.getGodina() + " " + edited.getIznos());

        tab(c, 1).getChildAt(0).performClick();
        idle();
        // Deletion asks for confirmation first, and only the positive button removes the row.
        c.findViewById(R.id.obrisCekButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new TabelaCekova(c).readRow(c, "1001").length);
        assertEquals(0, tab(c, 1).getCount());
    }

    @Test
    public void emptyFieldsAndAnExistingSerialAreRefused() {
        Consumption c = openCheques();
        String fill = c.getString(R.string.fill_all_fiekds);
        c.findViewById(R.id.fab).performClick();
        idle();
        // Saving a blank form shows fill_all_fiekds.
        c.findViewById(R.id.sacuvajButton2).performClick();
        assertEquals(fill, ShadowToast.getTextOfLatestToast());
        // The reset keeps the next check from passing on this toast.
        ShadowToast.reset();
        ((TextView) c.findViewById(R.id.serijskiBroj2TextView)).setText("77");
        c.findViewById(R.id.dospece2TextView).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TextView) c.findViewById(R.id.iznos2TextView)).setText("300");
        // A missing merchant is refused too, and nothing is stored under serial 77.
        c.findViewById(R.id.sacuvajButton2).performClick();
        assertEquals(fill, ShadowToast.getTextOfLatestToast());
        assertEquals(0, new TabelaCekova(c).readRow(c, "77").length);
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("Shop");
        c.findViewById(R.id.sacuvajButton2).performClick();
        idle();

        c.findViewById(R.id.fab).performClick();
        idle();
        ((TextView) c.findViewById(R.id.serijskiBroj2TextView)).setText("77");
        c.findViewById(R.id.dospece2TextView).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TextView) c.findViewById(R.id.iznos2TextView)).setText("400");
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("Other");
        // A second cheque with serial 77 is refused with cheque_exist, and the first row keeps its
        // Shop merchant and 300.
        c.findViewById(R.id.sacuvajButton2).performClick();
        idle();
        assertEquals(c.getString(R.string.cheque_exist), ShadowToast.getTextOfLatestToast());
        TabelaCekova[] rows = new TabelaCekova(c).readRow(c, "77");
        assertEquals("1 Shop 300", rows.length + " " + rows[0].getTrgovac() + " " + rows[0].getIznos());
    }
}
