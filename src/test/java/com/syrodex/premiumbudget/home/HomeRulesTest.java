/*
 * Tests rules the home screen applies when it starts and in its backup menu. They cover filling
 * skipped months from the last stored positions and converting stored names when the language
 * changes with a Serbian SIM. They also cover which partner features show by SIM country, and how
 * backup tokens are kept across uploads and failed restores.
 */
package com.syrodex.premiumbudget.home;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaKategorija;

import com.syrodex.premiumbudget.utils.SharedPreferencesHandler;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class HomeRulesTest extends AppHost {

    /** Positions stored under BANK for the month {@code back} months before this one. */
    private static String[] bank(Context c, int back) {
        Calendar d = Calendar.getInstance();
        d.add(Calendar.MONTH, -back);
        // Calendar months are zero-based, hence +1 to match the 1 to 12 the tables store. For
        // example, back=1 in January gives the previous year and month 12.
        return new TabelaKategorija(c).readItemsForFirstLogIn(c, "BANK", String.valueOf(d.get(Calendar.YEAR)), String.valueOf(d.get(Calendar.MONTH) + 1));
    }

    /**
     * Marks the user as returning and stores a single BANK position three months back. Starting
     * home must copy it into each month up to this one.
     */
    @Test
    public void newMonthFillsMissingMonthsFromLastPositions() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("NEW_USER", 0).edit().putString("FIRST_TIME_LOGIN", "FALSE").commit();
        Calendar d = Calendar.getInstance();
        d.add(Calendar.MONTH, -3);
        TabelaKategorija t = new TabelaKategorija(c);
        t.setKategorija("BANK");
        t.setPozicija("Mortgage");
        t.setDatum(d.getTimeInMillis());
        t.setGodina(d.get(Calendar.YEAR));
        t.setMesec(d.get(Calendar.MONTH) + 1);
        t.insertToTabelaKategorija();
        startHome();
        // Months 2, 1 and 0 back each hold exactly Mortgage, while 4 back stays empty, so nothing
        // is filled before the stored month.
        for (int back = 2; back >= 0; back--) assertArrayEquals(new String[]{"Mortgage"}, bank(c, back));
        assertEquals(0, bank(c, 4).length);
    }

    /**
     * The first start runs under sr with a Serbian SIM. The second start runs under en and must
     * have turned the stored BANK positions into the English banka array and recorded en as the
     * language.
     */
    @Test
    @Config(qualifiers = "sr")
    public void serbianNamesTurnEnglishInRs() {
        // The Serbian SIM country is what enables the conversion; the next test shows that without
        // it names are left alone.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("rs");
        startHome();
        // Changing qualifiers between the two starts makes the second start see a new language.
        RuntimeEnvironment.setQualifiers("en");
        Main2Activity home = startHome();
        assertArrayEquals(home.getResources().getStringArray(R.array.banka), bank(home, 0));
        assertEquals("en", home.getSharedPreferences("NEW_USER", 0).getString("LANGUAGE", ""));
    }

    /**
     * With no SIM country set, a first start under en and a second under sr keep the English
     * position names.
     */
    @Test
    public void outsideRsNoPartnersPageLinkOrConversion() {
        startHome();
        RuntimeEnvironment.setQualifiers("sr");
        Main2Activity home = startHome();
        assertArrayEquals(new String[]{"Loan", "Account fee", "Credit card"}, bank(home, 0));
        // Outside that country the partners strip stays invisible and the pb_link menu item is
        // hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.partnersLinearLayout).getVisibility());
        assertFalse(((Toolbar) home.findViewById(R.id.toolbarInMain)).getMenu().findItem(R.id.pb_link).isVisible());
    }

    /**
     * Two uploads in a row must leave the same token stored after each one, so the second backup
     * goes under the first one's token.
     */
    @Test
    public void laterBackupKeepsToken() {
        Main2Activity home = startHome();
        String[] tokens = new String[2];
        for (int i = 0; i < 2; i++) {
            shadowOf(home).clickMenuItem(R.id.upload_db);
            // Confirms the upload dialog; idle lets the upload and its preference write finish
            // before the token is read.
            ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
            idle();
            tokens[i] = home.getSharedPreferences("NEW_USER", 0).getString("back_up_token", "");
        }
        assertEquals(tokens[0], tokens[1]);
    }

    /**
     * After one backup the stored token is removed. Restores are then tried with an empty token,
     * an unknown token and the real one, in that order.
     */
    @Test
    public void failedRestoresKeepDatabaseAndLeaveTokenFree() {
        Main2Activity home = startHome();
        shadowOf(home).clickMenuItem(R.id.upload_db);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        String token = SharedPreferencesHandler.getStringFromSharedPreferences(home, "NEW_USER", "back_up_token");
        home.getSharedPreferences("NEW_USER", 0).edit().remove("back_up_token").commit();
        for (String typed : new String[]{"", "no-such-token", token}) {
            // Runs before each attempt, so it proves each failed restore stores no token.
            assertEquals("", SharedPreferencesHandler.getStringFromSharedPreferences(home, "NEW_USER", "back_up_token"));
            shadowOf(home).clickMenuItem(R.id.download_db);
            // The restore dialog's view is the EditText where the token is typed.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            dialog.getButton(BUTTON_POSITIVE).performClick();
            idle();
            // Only the two wrong tokens give the failure toast; the real one is checked after the
            // loop.
            if (!typed.equals(token)) assertEquals("Failed to download !", ShadowToast.getTextOfLatestToast());
            // Every attempt, failed or not, leaves this month's BANK positions in place.
            assertNotEquals(0, bank(home, 0).length);
        }
        assertEquals("Success in download !", ShadowToast.getTextOfLatestToast());
        // A successful restore stores the token it used as back_up_token.
        assertEquals(token, SharedPreferencesHandler.getStringFromSharedPreferences(home, "NEW_USER", "back_up_token"));
    }
}
