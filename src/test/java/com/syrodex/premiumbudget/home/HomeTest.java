/*
 * End-to-end tests of the home screen under Robolectric. They cover first-start defaults, the pie
 * chart against the budget, the budget screen and a theme change, and the menu links. They also
 * cover the banner and partners strip driven by the Realtime Database, the interstitial strip, and
 * database backup and restore. Each test starts from the empty state AppHost prepares. It drives
 * the app through menu items, clicks and the intents it starts, then reads results from views,
 * NEW_USER preferences and the tables.
 */
package com.syrodex.premiumbudget.home;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.SettingsActivity;
import com.syrodex.premiumbudget.UnosBudzeta;
import com.syrodex.premiumbudget.WebViewLayout;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.core.TabelaObustava;
import com.syrodex.premiumbudget.reklame.AddModel;
import com.syrodex.premiumbudget.reklame.PopustyActivity;
import com.syrodex.premiumbudget.utils.DatesHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

public class HomeTest extends AppHost {
    /**
     * This year and month as strings, the keys the tables use to find the current month's rows.
     */
    static final String Y = DatesHandler.getStringYearFromMills(System.currentTimeMillis());
    static final String M = DatesHandler.getStringMonthFromMills(System.currentTimeMillis());

    /**
     * Sets this month's BANK/Loan amount with updateTabelaKategorija, so it changes the Loan row
     * that first start created. A later call overwrites the earlier amount.
     */
    private static void spend(Context c, long amount) {
        TabelaKategorija t = new TabelaKategorija(c);
        t.setKategorija("BANK");
        t.setPozicija("Loan");
        t.setIznos(amount);
        t.updateTabelaKategorija();
    }

    /**
     * First start must mark the user as returning, record en, apply the dark theme and leave the
     * banner invisible with no message. It must also seed this month's BANK and HOLIDAYS positions
     * from their string arrays.
     */
    @Test
    public void firstStartWritesUserAndThisMonth() {
        Main2Activity home = startHome();
        SharedPreferences user = home.getSharedPreferences("NEW_USER", 0);
        assertEquals("FALSE", user.getString("FIRST_TIME_LOGIN", ""));
        assertEquals("en", user.getString("LANGUAGE", ""));
        assertEquals(R.style.AppTheme_Dark, (int) shadowOf(home).callGetThemeResId());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.typeWriter).getVisibility());
        TabelaKategorija t = new TabelaKategorija(home);
        assertArrayEquals(home.getResources().getStringArray(R.array.banka), t.readItemsForFirstLogIn(home, "BANK", Y, M));
        assertArrayEquals(home.getResources().getStringArray(R.array.odmor), t.readItemsForFirstLogIn(home, "HOLIDAYS", Y, M));
    }

    /**
     * Adds 300 to a category, a 200 cheque and a 100 instalment, all in this month, against a 500
     * budget.
     */
    @Test
    public void pieChartSumsMonthAgainstBudget() {
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity home = c.get();
        home.getSharedPreferences("NEW_USER", 0).edit().putString("BUDGET", "500").commit();
        // The category, cheque and instalment add up to 600 spent, which is over the 500 budget.
        spend(home, 300);
        TabelaCekova cheque = new TabelaCekova(home);
        cheque.setSerijskiBroj("S1");
        cheque.setIznos(200);
        cheque.setGodina(Integer.parseInt(Y));
        cheque.setMesec(Integer.parseInt(M));
        cheque.insertToTabelaCekova();
        TabelaObustava instalment = new TabelaObustava(home);
        instalment.setNazivObustave("TV");
        instalment.setIznosRate(100);
        instalment.setGodina(Integer.parseInt(Y));
        instalment.setMesec(Integer.parseInt(M));
        instalment.insertToTabelaObustava();
        // Pause and resume make the screen reload the chart from the database and preferences.
        c.pause().resume();
        PieChartData pie = ((PieChartView) home.findViewById(R.id.pieChartView)).getPieChartData();
        assertEquals("500", pie.getCenterText1());
        // The first slice holds the whole 600 spent; the second, what is left of the budget, is 0
        // because spending passed 500.
        assertEquals(600f, pie.getValues().get(0).getValue(), 0);
        assertEquals(0f, pie.getValues().get(1).getValue(), 0);
        assertNotEquals("", ((TextView) home.findViewById(R.id.mainScrollTextView)).getText().toString());
        assertNotEquals("", ((TextView) home.findViewById(R.id.downScrollTextView)).getText().toString());
    }

    /**
     * The unesi_budzet menu item opens the budget screen, and saving 1000 finishes it.
     */
    @Test
    public void enteredBudgetShowsOnReturn() {
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        shadowOf(c.get()).clickMenuItem(R.id.unesi_budzet);
        UnosBudzeta budget = next(c.get());
        ((EditText) budget.findViewById(R.id.budgetEditText)).setText("1000");
        budget.findViewById(R.id.saveBudgetButton).performClick();
        assertTrue(budget.isFinishing());
        // On resume the home screen shows 1000 in the centre and, with nothing spent, all 1000 in
        // the second slice.
        c.pause().resume();
        PieChartData pie = ((PieChartView) c.get().findViewById(R.id.pieChartView)).getPieChartData();
        assertEquals("1000", pie.getCenterText1());
        assertEquals(1000f, pie.getValues().get(1).getValue(), 0);
    }

    /**
     * Choosing Purple in settings and resuming home recreates the activity. The new one uses the
     * purple theme and passes it to the screens it opens.
     */
    @Test
    public void purpleThemeRebuildsHome() {
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity old = c.get();
        shadowOf(old).clickMenuItem(R.id.settings);
        SettingsActivity settings = next(old);
        // main_theme lives in the default preferences, not in NEW_USER.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("main_theme", "Purple").commit();
        settings.finish();
        c.pause().resume();
        // idle lets the recreation finish, so c.get() returns the new activity.
        idle();
        Main2Activity home = c.get();
        assertNotSame(old, home);
        assertEquals(R.style.AppTheme_Color_Purple, (int) shadowOf(home).callGetThemeResId());
        // only the new home shows a banner message
        FirebaseDatabase.getInstance().getReference("TypeWriter").child("info_en").setValue("Sale");
        idle();
        assertEquals(View.INVISIBLE, old.findViewById(R.id.typeWriter).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.typeWriter).getVisibility());
        ((RecyclerView) home.findViewById(R.id.downScrollRW)).getChildAt(0).performClick();
        // The first item of the lower gallery opens a spending screen, which must also use the
        // purple theme.
        Activity spending = next(home);
        assertEquals(R.style.AppTheme_Color_Purple, (int) shadowOf(spending).callGetThemeResId());
    }

    /**
     * pb_link opens the app's page in WebViewLayout, recomend_us sends a share intent with the
     * store listing, and rate_us opens the market URI.
     */
    @Test
    public void menuLinks() {
        Main2Activity home = startHome();
        shadowOf(home).clickMenuItem(R.id.pb_link);
        WebViewLayout page = next(home);
        assertEquals("https://social.example/pages/budget-app/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(home).clickMenuItem(R.id.recomend_us);
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.syrodex.premiumbudget", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(home).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse("market://details?id=com.syrodex.premiumbudget"), shadowOf(home).getNextStartedActivity().getData());
        // From here, starting an intent that no app resolves fails, which sends rate_us down its
        // no-market-app branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate_us);
        // The toast text begins with a space.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A TypeWriter node with a message and a link makes the banner type the message. Two seconds
     * of looper time cover the five runs of 150 ms each that four characters take.
     */
    @Test
    public void bannerTypesMessageAndOpensLink() {
        Map<String, Object> node = new HashMap<>();
        node.put("info_en", "Sale");
        node.put("info_tag", "https://example.org/sale");
        FirebaseDatabase.getInstance().getReference("TypeWriter").setValue(node);
        Main2Activity home = startHome();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView banner = home.findViewById(R.id.typeWriter);
        assertEquals("Sale", banner.getText().toString());
        // A tap starts a screen whose LINK extra is the node's info_tag.
        banner.performClick();
        assertEquals("https://example.org/sale", shadowOf(home).getNextStartedActivity().getStringExtra("LINK"));
        // An empty message hides the banner again.
        FirebaseDatabase.getInstance().getReference("TypeWriter/info_en").setValue("");
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    /**
     * With a Serbian SIM and one reklame child, the partners strip is visible. A tap opens the
     * offers screen, which lists one image; tapping that image opens the child's go-to link.
     */
    @Test
    public void partnersStripOpensOffers() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("rs");
        FirebaseDatabase.getInstance().getReference("reklame").setValue(Collections.singletonMap("p1", new AddModel("file:///offer.png", "https://example.org/offer")));
        Main2Activity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.partnersLinearLayout).getVisibility());
        home.findViewById(R.id.partnersLinearLayout).performClick();
        PopustyActivity offers = next(home);
        LinearLayout list = offers.findViewById(R.id.popustyLinearLayout);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("https://example.org/offer", shadowOf(offers).getNextStartedActivity().getStringExtra("LINK"));
    }

    /**
     * performClick returns true only when a click listener handled the click, which is all this
     * checks.
     */
    @Test
    public void rewardedStripShowsInterstitial() {
        assertTrue(startHome().findViewById(R.id.rewarded_video_linear_layout).performClick());
    }

    /**
     * Upload stores a token and a non-empty last_backup, and copies the database file to the path
     * named by the token. A second dialog then shares the token through a send intent.
     */
    @Test
    public void backupUploadsDatabaseAndSendsToken() throws Exception {
        Main2Activity home = startHome();
        shadowOf(home).clickMenuItem(R.id.upload_db);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        SharedPreferences user = home.getSharedPreferences("NEW_USER", 0);
        String token = user.getString("back_up_token", "");
        assertNotEquals("", user.getString("last_backup", ""));
        // PremiumBudzetDb is the app's database file. The copy under java.io.tmpdir's
        // firebase-storage/backUp folder must match it byte for byte.
        assertArrayEquals(Files.readAllBytes(home.getDatabasePath("PremiumBudzetDb").toPath()),
                Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"), "firebase-storage/backUp/" + token).toPath()));
        // Confirming the second dialog starts the send intent that carries the token.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent send = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(token, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Backs up with Loan at 300, changes it to 900, then restores with the stored token already
     * filled in.
     */
    @Test
    public void restoreBringsBackBackedUpData() {
        Main2Activity home = startHome();
        spend(home, 300);
        shadowOf(home).clickMenuItem(R.id.upload_db);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        spend(home, 900);
        shadowOf(home).clickMenuItem(R.id.download_db);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        // The restore replaced the 900 with the backed-up 300.
        assertEquals(300, TabelaKategorija.getTotalSumForMonth(home, Y, M));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The result dialog shows the token after two line breaks.
        assertEquals("\n\n" + home.getSharedPreferences("NEW_USER", 0).getString("back_up_token", ""), shadowOf(result).getMessage().toString());
    }

    /**
     * With a Serbian SIM, the first start runs under en and the second under sr. Stored categories
     * become BANKA and ODMOR, their positions follow the Serbian arrays, and sr is recorded as the
     * language.
     */
    @Test
    public void languageChangeConvertsStoredNames() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("rs");
        startHome();
        RuntimeEnvironment.setQualifiers("sr");
        Main2Activity home = startHome();
        TabelaKategorija t = new TabelaKategorija(home);
        assertArrayEquals(home.getResources().getStringArray(R.array.banka), t.readItemsForFirstLogIn(home, "BANKA", Y, M));
        assertArrayEquals(home.getResources().getStringArray(R.array.odmor), t.readItemsForFirstLogIn(home, "ODMOR", Y, M));
        assertEquals("sr", home.getSharedPreferences("NEW_USER", 0).getString("LANGUAGE", ""));
    }
}
