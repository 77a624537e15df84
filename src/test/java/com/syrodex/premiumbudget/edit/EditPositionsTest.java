/*
 * Tests the positions editor opened from the fourth item of the home screen's upper gallery. It
 * opens on BANK, which first start fills with Loan, Account fee and Credit card. Each test opens
 * the editor afresh, changes positions through its views, and checks both the list and the
 * kategorije rows for this year and month.
 */
package com.syrodex.premiumbudget.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.consumption.consumptionEdit.ConsumptionEdit;
import com.syrodex.premiumbudget.core.Helper;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.utils.DatesHandler;
import com.syrodex.premiumbudget.utils.SwipeToDeleteCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class EditPositionsTest extends AppHost {
    /**
     * This year and month as strings, the keys readRow uses to pick the current month's rows.
     */
    private final String year = DatesHandler.getStringYearFromMills(System.currentTimeMillis());
    private final String month = DatesHandler.getStringMonthFromMills(System.currentTimeMillis());
    private ConsumptionEdit edit;
    private RecyclerView list;
    /**
     * Reads rows back from the database to prove that list changes were stored and not only shown.
     */
    private TabelaKategorija table;

    /**
     * Clicks the fourth gallery item, starts the editor from the intent that click built, and
     * keeps its positions list.
     */
    private void open() {
        Main2Activity home = startHome();
        ((RecyclerView) home.findViewById(R.id.mainScrollRW)).findViewHolderForAdapterPosition(3).itemView.performClick();
        edit = next(home);
        list = edit.findViewById(R.id.positionsScrollRW);
        // Built on the editor's context so it reads the same database the editor writes.
        table = new TabelaKategorija(edit);
    }

    /**
     * The fab opens the new-position form. The saved name must be stored under the category on
     * screen (BANK) and appear after the three seeded positions, at adapter position 3.
     */
    @Test
    public void addsPositionToCategory() {
        open();
        edit.findViewById(R.id.fabInEdit).performClick();
        // idle lets the form appear before its fields are looked up.
        idle();
        ((EditText) edit.findViewById(R.id.newPositionNameTextView)).setText("Gym");
        edit.findViewById(R.id.saveNewPositionButton).performClick();
        idle();
        assertEquals("BANK", table.readRow(edit, "Gym", year, month)[0].getKategorija());
        assertEquals("Gym", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.positionTW)).getText().toString());
    }

    @Test
    public void refusesEmptyAndExistingNames() {
        open();
        // Each case pairs a typed name with its expected toast: an empty name fails the filled-in
        // check, and Loan already exists.
        String[][] cases = {{"", "Fill in all fields"}, {"Loan", "This position exists"}};
        for (String[] c : cases) {
            edit.findViewById(R.id.fabInEdit).performClick();
            idle();
            ((EditText) edit.findViewById(R.id.newPositionNameTextView)).setText(c[0]);
            edit.findViewById(R.id.saveNewPositionButton).performClick();
            idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Neither refusal may add anything: exactly one Loan row remains and the list still holds
        // three entries.
        assertEquals(1, table.readRow(edit, "Loan", year, month).length);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void chequesShowNoPositions() {
        open();
        ((RecyclerView) edit.findViewById(R.id.categoriesScrollRW)).smoothScrollToPosition(8);
        idle();
        // Position 8 of the categories carousel is the cheques category, so its caption must be
        // k_cekovi.
        assertEquals(edit.getString(R.string.k_cekovi), ((TextView) edit.findViewById(R.id.categoriesScrollTextView)).getText().toString());
        // Cheques have no positions, so the positions list is taken out of the layout (GONE)
        // rather than shown empty.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void renamesPosition() {
        open();
        // A tap puts the row into edit mode. The row is fetched again after idle so its edit field
        // and save icon are found.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.newEntryEditText)).setText("Mortgage");
        row.findViewById(R.id.save_button_image_view).performClick();
        idle();
        // The rename replaces the stored name: no Loan row is left and exactly one Mortgage row
        // exists for this month.
        assertEquals(0, table.readRow(edit, "Loan", year, month).length);
        assertEquals(1, table.readRow(edit, "Mortgage", year, month).length);
        assertEquals("Mortgage", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.positionTW)).getText().toString());
    }

    @Test
    public void swipeDeletesPositionAndNamesAmount() {
        open();
        // Gives Loan a known amount so the confirmation text can be checked: 750 must appear in
        // it.
        new Helper(edit).getWritableDatabase().execSQL("UPDATE kategorije SET iznos = 750 WHERE pozicija = ?", new Object[]{"Loan"});
        // The SwipeToDeleteCallback is taken from the ItemTouchHelper attached as an item
        // decoration. It is called directly with a left swipe on row 0 instead of a touch gesture.
        for (int i = 0; i < list.getItemDecorationCount(); i++)
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper)
                ReflectionHelpers.<SwipeToDeleteCallback>getField(list.getItemDecorationAt(i), "mCallback")
                        .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the confirmation, a second dialog of the platform AlertDialog class reports the
        // deleted amount. It is found separately from the appcompat dialog confirmed above.
        android.app.AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Amount: 750 deleted for the current month", shadowOf(info).getMessage().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, table.readRow(edit, "Loan", year, month).length);
        // The Loan row is gone for this month and the list shrinks to two, so Account fee moves up
        // to position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Account fee", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.positionTW)).getText().toString());
    }
}
