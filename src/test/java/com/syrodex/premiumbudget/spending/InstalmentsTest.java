/*
 * Exercises the instalments part of the spending screen through its UI. openNewInstalment taps the
 * instalments category in home's gallery and then the add button, save fills and submits the form,
 * and tab swipes the ViewPager and finds that page's list. The tests check how one entry becomes
 * monthly TabelaObustava rows, which of the completed, this-month and future tabs shows each row,
 * editing and deleting from a tapped row, and which inputs the form refuses. Every test starts
 * with openNewInstalment, and the form fields must be set before the save button is clicked.
 */
package com.syrodex.premiumbudget.spending;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.consumption.consumptionMain.Consumption;
import com.syrodex.premiumbudget.core.TabelaObustava;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class InstalmentsTest extends AppHost {

    /** The list on the instalments' tab {@code page} (0 completed, 1 this month, 2 future), after swiping to it. */
    private static ListView tab(Consumption c, int page) {
        ((ViewPager) c.findViewById(R.id.obustaveVpPager)).setCurrentItem(page);
        // The swipe has to settle so the pager has created the page's fragment before it is looked
        // up by tag.
        idle();
        // Pages are found inside the fragment tagged "O" under the FragmentPagerAdapter naming
        // "android:switcher:<pager id>:<page>", so this lookup depends on both the pager id and
        // that parent tag.
        return c.getSupportFragmentManager().findFragmentByTag("O").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.obustaveVpPager + ":" + page).getView().findViewById(R.id.itemsListView);
    }

    /** Taps the instalments category in home's lower gallery, then the add button. */
    private static Consumption openNewInstalment() {
        Main2Activity home = startHome();
        RecyclerView gallery = home.findViewById(R.id.downScrollRW);
        // Scrolling towards 15 brings position 13 on screen; without the scroll and idle its
        // holder is null and the click fails.
        gallery.smoothScrollToPosition(15);
        idle();
        gallery.findViewHolderForAdapterPosition(13).itemView.performClick();
        Consumption c = next(home);
        // The fab opens the new-instalment form on the same activity, so its fields are then found
        // through c.
        c.findViewById(R.id.obustave_fab).performClick();
        idle();
        return c;
    }

    /** Fills the open form with a first due date, 300 in {@code count} instalments, and saves it. */
    private static void save(Consumption c, String name, int year, int month, int day, String count) {
        ((TextView) c.findViewById(R.id.nazivObustaveTextView)).setText(name);
        // Tapping the first-due field opens a date dialog that pickDate answers; month is
        // zero-based, as in Calendar.
        c.findViewById(R.id.obustavaPrvoDospeceTextView).performClick();
        pickDate(year, month, day);
        ((TextView) c.findViewById(R.id.obustavaIznosTextView)).setText("300");
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText(count);
        c.findViewById(R.id.obustavaSacuvajButton).performClick();
        idle();
    }

    @Test
    public void dueDatesKeepTheFirstDayRowsRecycleTheirColourAndAZeroCountKeepsTheEntry() {
        Consumption c = openNewInstalment();
        Calendar today = Calendar.getInstance();
        // TV is due on the 1st of the current month, so its single row sits on the this-month tab
        // read as active below.
        save(c, "TV", today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1, "1");
        // The fab opens an empty form again for the second entry.
        c.findViewById(R.id.obustave_fab).performClick();
        idle();
        save(c, "Sofa", 2031, Calendar.JANUARY, 31, "3");
        StringBuilder rows = new StringBuilder();
        for (TabelaObustava row : new TabelaObustava(c).readRow(c, "Sofa"))
            rows.append(row.getDan()).append('/').append(row.getMesec()).append(' ');
        // 31/1 28/2 31/3: a start on the 31st drops to February's last day, 28 in 2031, then
        // returns to 31 in March instead of staying at 28, so each due day is derived from the
        // first date, not from the previous row.
        assertEquals("31/1 28/2 31/3 ", rows.toString());

        // the first of this month is gray from the second on; its row reused for 2031 is not
        ListView active = tab(c, 1), future = tab(c, 2);
        // The this-month row view is passed as convertView to the future adapter's getView, so the
        // future adapter must reset the day colour it inherits; equal name and day colours show
        // that it did.
        View row = future.getAdapter().getView(0, active.getAdapter().getView(0, null, active), future);
        assertEquals(((TextView) row.findViewById(R.id.nazivObustaveTextView)).getCurrentTextColor(),
                ((TextView) row.findViewById(R.id.dayTextView)).getCurrentTextColor());

        // Tapping the TV row opens it for editing on the same form.
        active.getChildAt(0).performClick();
        idle();
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("00");
        // "00" is zero as a count, so the change is refused with the fill-all-fields toast and TV
        // keeps its one row.
        c.findViewById(R.id.pozicijaSacuvajIzmeneButton).performClick();
        assertEquals(c.getString(R.string.fill_all_fiekds), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new TabelaObustava(c).readRow(c, "TV").length);
    }

    @Test
    public void instalmentIsSplitIntoMonthlyRowsShownByTabEditedAndDeleted() {
        Consumption c = openNewInstalment();
        ((TextView) c.findViewById(R.id.nazivObustaveTextView)).setText("Laptop");
        c.findViewById(R.id.obustavaPrvoDospeceTextView).performClick();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // The first due date is the 1st of last month, so the three monthly rows fall one on each
        // tab: completed, this month and future.
        pickDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        ((TextView) c.findViewById(R.id.obustavaIznosTextView)).setText("1000");
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("3");
        c.findViewById(R.id.obustavaSacuvajButton).performClick();
        idle();
        // one row a month from the first due date, each amount / count
        StringBuilder due = new StringBuilder(), rows = new StringBuilder();
        // Builds "month/year %1$d" three times from last month on, leaving the amount as a format
        // argument so one pattern checks 333 now and 200 after the edit.
        for (int i = 0; i < 3; i++, month.add(Calendar.MONTH, 1))
            due.append(month.get(Calendar.MONTH) + 1).append('/').append(month.get(Calendar.YEAR)).append(" %1$d ");
        for (TabelaObustava row : new TabelaObustava(c).readRow(c, "Laptop"))
            rows.append(row.getMesec()).append('/').append(row.getGodina()).append(' ').append(row.getIznosRate()).append(' ');
        // 1000 over 3 rows gives 333 in each; the leftover 1 is added to no row.
        assertEquals(String.format(due.toString(), 333), rows.toString());
        // Only this month's row counts toward the current month's sum.
        assertEquals(333, TabelaObustava.sumCurrentMonth(c));
        // Each tab holds exactly one Laptop row, showing the per-row 333, not the 1000 entered.
        for (int page = 0; page < 3; page++) {
            ListView list = tab(c, page);
            assertEquals(1, list.getCount());
            assertEquals("Laptop 333", ((TextView) list.getChildAt(0).findViewById(R.id.nazivObustaveTextView)).getText()
                    + " " + ((TextView) list.getChildAt(0).findViewById(R.id.rataObustaveTextView)).getText());
        }

        tab(c, 1).getChildAt(0).performClick();
        idle();
        TextView amount = c.findViewById(R.id.obustavaIznosTextView);
        // The edit form shows the total entered, 1000, rather than the per-row amount.
        assertEquals("1000", amount.getText().toString());
        amount.setText("600");
        c.findViewById(R.id.pozicijaSacuvajIzmeneButton).performClick();
        idle();
        rows.setLength(0);
        for (TabelaObustava row : new TabelaObustava(c).readRow(c, "Laptop"))
            rows.append(row.getMesec()).append('/').append(row.getGodina()).append(' ').append(row.getIznosRate()).append(' ');
        // 600 / 3 = 200 in every row with unchanged months, so one edit rewrites all rows of the
        // entry.
        assertEquals(String.format(due.toString(), 200), rows.toString());

        tab(c, 1).getChildAt(0).performClick();
        idle();
        c.findViewById(R.id.obrisObustavuButton).performClick();
        // Deleting asks for confirmation, and the latest alert's positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // All three rows go, not only the tapped month's, and the this-month tab is left empty.
        assertEquals(0, new TabelaObustava(c).readRow(c, "Laptop").length);
        assertEquals(0, tab(c, 1).getCount());
    }

    @Test
    public void emptyOrZeroFieldsAndAnExistingNameAreRefused() {
        Consumption c = openNewInstalment();
        ((TextView) c.findViewById(R.id.nazivObustaveTextView)).setText("Loan");
        c.findViewById(R.id.obustavaPrvoDospeceTextView).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TextView amount = c.findViewById(R.id.obustavaIznosTextView), count = c.findViewById(R.id.obustavaBrojRataTextView);
        // Each pair of amount and count has an empty or zero field; resetting ShadowToast first
        // makes each assertion see only that click's toast.
        for (String[] refused : new String[][] {{"", "3"}, {"900", ""}, {"0", "3"}, {"900", "0"}}) {
            amount.setText(refused[0]);
            count.setText(refused[1]);
            ShadowToast.reset();
            c.findViewById(R.id.obustavaSacuvajButton).performClick();
            assertEquals(c.getString(R.string.fill_all_fiekds), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves wrote a row.
        assertEquals(0, new TabelaObustava(c).readRow(c, "Loan").length);
        // Amount still holds 900 from the last pair, so with count 3 this save succeeds and gives
        // Loan three rows.
        count.setText("3");
        c.findViewById(R.id.obustavaSacuvajButton).performClick();
        idle();

        c.findViewById(R.id.obustave_fab).performClick();
        idle();
        ((TextView) c.findViewById(R.id.nazivObustaveTextView)).setText("Loan");
        c.findViewById(R.id.obustavaPrvoDospeceTextView).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TextView) c.findViewById(R.id.obustavaIznosTextView)).setText("100");
        ((TextView) c.findViewById(R.id.obustavaBrojRataTextView)).setText("1");
        c.findViewById(R.id.obustavaSacuvajButton).performClick();
        idle();
        // A second entry under an existing name is refused with obustava_exist, and Loan keeps its
        // three rows instead of gaining one.
        assertEquals(c.getString(R.string.obustava_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(3, new TabelaObustava(c).readRow(c, "Loan").length);
    }
}
