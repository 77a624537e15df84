/*
 * Inserts cheques and instalments straight through TabelaCekova and TabelaObustava, without the
 * UI, and checks how their read and sum queries split rows by due date into completed, this month
 * and future. A second test checks the month list of TabelaKategorija's history read and that an
 * instalment update touches one month only. Dates are built relative to today, so expectations
 * that hinge on whether tomorrow is still in this month are computed at run time.
 */
package com.syrodex.premiumbudget.spending;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.core.TabelaObustava;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TreeSet;

public class MonthPartitionsTest extends AppHost {

    /** The sorted names of cheques or instalments. */
    private static String names(Object[] rows) {
        // TreeSet sorts the names and drops duplicates, so a name returned twice shows once.
        TreeSet<String> names = new TreeSet<>();
        for (Object row : rows)
            names.add(row instanceof TabelaCekova ? ((TabelaCekova) row).getSerijskiBroj() : ((TabelaObustava) row).getNazivObustave());
        return names.toString();
    }

    @Test
    public void completedThisMonthAndFutureByDueDateWithCfuLeftOut() {
        Context context = RuntimeEnvironment.getApplication();
        // Seven due dates: 0 a year ago, 1 the 1st of last month, 2 the 1st of this month, 3
        // tomorrow, 4 a month ahead, 5 January of next year, 6 the 1st of this month again.
        Calendar[] due = new Calendar[7];
        for (int i = 0; i < 7; i++) due[i] = Calendar.getInstance();
        due[0].add(Calendar.YEAR, -1);
        due[1].add(Calendar.MONTH, -1);
        due[1].set(Calendar.DAY_OF_MONTH, 1);
        due[2].set(Calendar.DAY_OF_MONTH, 1);
        due[3].add(Calendar.DAY_OF_MONTH, 1);
        due[4].add(Calendar.MONTH, 1);
        due[5].add(Calendar.YEAR, 1);
        due[5].set(Calendar.MONTH, Calendar.JANUARY);
        due[6].set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 7; i++) {
            // Only row 6 gets a name starting with CFU; the assertions expect it in no list and no
            // sum, though its date equals row 2's.
            String name = i == 6 ? "CFU 6" : String.valueOf(i);
            int year = due[i].get(Calendar.YEAR), month = due[i].get(Calendar.MONTH) + 1, day = due[i].get(Calendar.DAY_OF_MONTH);
            TabelaCekova cheque = new TabelaCekova(context);
            cheque.setSerijskiBroj(name);
            cheque.setDospece(due[i].getTimeInMillis());
            // Amounts are powers of two so a sum shows which rows it took: 4 is row 2 alone, 4 + 8
            // is rows 2 and 3.
            cheque.setIznos(1 << i);
            cheque.setGodina(year);
            cheque.setMesec(month);
            cheque.setDan(day);
            cheque.insertToTabelaCekova();
            TabelaObustava instalment = new TabelaObustava(context);
            instalment.setNazivObustave(name);
            instalment.setDospece(due[i].getTimeInMillis());
            instalment.setIznosRate(1 << i);
            instalment.setGodina(year);
            instalment.setMesec(month);
            instalment.setDan(day);
            instalment.insertToTabelaObustava();
        }
        // a later day of this month is also in the future; tomorrow is next month on a month's last day
        boolean tomorrowThisMonth = due[3].get(Calendar.MONTH) == due[2].get(Calendar.MONTH);
        assertEquals("[0, 1]", names(TabelaCekova.readAllCompleted(context)));
        assertEquals("[0, 1]", names(TabelaObustava.readAllCompleted(context)));
        assertEquals(tomorrowThisMonth ? "[2, 3]" : "[2]", names(TabelaCekova.readAllActive(context)));
        assertEquals(tomorrowThisMonth ? "[2, 3]" : "[2]", names(TabelaObustava.readAllActive(context)));
        // Row 3 is future in either case, so a later day of this month appears in both the active
        // and future lists.
        assertEquals("[3, 4, 5]", names(TabelaCekova.readAllFuture(context)));
        assertEquals("[3, 4, 5]", names(TabelaObustava.readAllFuture(context)));
        // CFU 6's 64 is never part of the expected sum.
        long thisMonth = tomorrowThisMonth ? 4 + 8 : 4;
        // Cheques are summed for a given year and 1-based month as strings; instalments only for
        // the current month.
        assertEquals(thisMonth, TabelaCekova.sumForGivenMonth(context, String.valueOf(due[2].get(Calendar.YEAR)), String.valueOf(due[2].get(Calendar.MONTH) + 1)));
        assertEquals(thisMonth, TabelaObustava.sumCurrentMonth(context));
    }

    @Test
    public void historyListsMonthsPastAnEmptyOneAndAnInstalmentUpdateChangesItsMonthAlone() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs for months 1 and 4 only, leaving February and March of 2025 with no rows.
        for (int month = 1; month <= 4; month += 3) {
            TabelaKategorija position = new TabelaKategorija(context);
            Calendar date = Calendar.getInstance();
            date.set(2025, month - 1, 15);
            position.setDatum(date.getTimeInMillis());
            position.setGodina(2025);
            position.setMesec(month);
            position.insertToTabelaKategorija();
            TabelaObustava instalment = new TabelaObustava(context);
            instalment.setNazivObustave("Loan");
            instalment.setIznosRate(100);
            instalment.setGodina(2025);
            instalment.setMesec(month);
            instalment.insertToTabelaObustava();
        }
        StringBuilder months = new StringBuilder();
        // Called with empty strings; the result may hold null slots, which are skipped, so only
        // the two months with data are listed.
        for (TabelaKategorija month : new TabelaKategorija(context).readItemsForPregled(context, "", ""))
            if (month != null) months.append(month.getMesec()).append('/').append(month.getGodina()).append(' ');
        assertEquals("1/2025 4/2025 ", months.toString());

        // Among its arguments are Loan, 2025 and 4; only April's rate becomes 250 and January
        // keeps 100.
        new TabelaObustava(context).update("0", "0", "500", "2", "250", "Loan", "2025", "4", "1");
        StringBuilder rates = new StringBuilder();
        for (TabelaObustava row : new TabelaObustava(context).readRow(context, "Loan")) rates.append(row.getIznosRate()).append(' ');
        assertEquals("100 250 ", rates.toString());
    }
}
