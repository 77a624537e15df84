/*
 * Serves as the app's home screen. It applies the saved theme, draws a pie chart of this month's
 * spending against the stored budget, and shows two horizontally snapping galleries whose taps
 * open other screens. Settings are first copied from shared preferences into static Constants
 * fields, and the rest of onCreate, the menu and onResume read those fields, so that load must
 * come first. A Firebase listener feeds a typewriter banner whose tag holds the link it opens.
 * Backup and restore go through Dialogs and SharedPreferencesHandler, and the listener methods at
 * the end show or hide the progress bar and report the results.
 */
package com.syrodex.premiumbudget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syrodex.premiumbudget.analitics.SpendingAnaliticsMain;
import com.syrodex.premiumbudget.consumption.consumptionEdit.ConsumptionEdit;
import com.syrodex.premiumbudget.consumption.consumptionMain.Consumption;
import com.syrodex.premiumbudget.core.CoreUtils;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.core.TabelaObustava;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollAdapter;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollGalery;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollLayoutManager;
import com.syrodex.premiumbudget.mainActivityScrolls.main_scroll.MainScrollAdapter;
import com.syrodex.premiumbudget.mainActivityScrolls.main_scroll.MainScrollGalery;
import com.syrodex.premiumbudget.mainActivityScrolls.main_scroll.MainScrollLayoutManager;
import com.syrodex.premiumbudget.reklame.PopustyActivity;
import com.syrodex.premiumbudget.shopingList.ShoppingListMain;
import com.syrodex.premiumbudget.utils.AdRequestHelper;
import com.syrodex.premiumbudget.utils.AppUtils;
import com.syrodex.premiumbudget.utils.Constants;
import com.syrodex.premiumbudget.utils.DatesHandler;
import com.syrodex.premiumbudget.utils.Dialogs;
import com.syrodex.premiumbudget.utils.SharedPreferencesHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class Main2Activity extends AppCompatActivity implements MainScrollLayoutManager.OnSetLinkTitle,
        DownScrollLayoutManager.OnSetLinkTitle, MainScrollAdapter.OnClickListener, DownScrollAdapter.OnClickListener, Dialogs.OnShowSharingDialogListener, SharedPreferencesHandler.ProgresBarListener,
        Dialogs.OnShowInfoDialogListener {

    /**
     * Created in onCreate; the monthly totals in setPieChartView come from static calls, not from
     * this instance.
     */
    private TabelaCekova tabelaCekova;
    /**
     * Year and month are read from the clock once, when the activity instance is built, and used
     * as strings to filter the pie chart sums.
     */
    String currentYear = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
    String currentMonth = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));
    /**
     * Device language code assigned by checkForLaguageChanges; onCreate reads it right after that
     * call to pick the Firebase message key, so it is null before then.
     */
    private String deviceLanguage;
    /**
     * Theme resource applied in onCreate; onResume compares it with Constants.ACTIVE_THEME to tell
     * whether the theme was changed while this activity was in the background.
     */
    private int currentThemeId;

    private RecyclerView mainScrollRW;
    private RecyclerView.LayoutManager mainLayoutManager;
    private MainScrollAdapter mainScrollAdapter;
    private Toolbar toolbar;
    private RecyclerView downScrollRW;
    private RecyclerView.LayoutManager downLayoutManager;
    private DownScrollAdapter downScrollAdapter;
    /**
     * Snap helpers for the two galleries; the title callbacks ask them which view is currently
     * snapped.
     */
    private SnapHelper mainSnapHelper;
    private SnapHelper downSnapHelper;
    private PieChartView pieChartView;
    private TextView mainScrollTextView;
    private TextView downScrollTextView;
    private TypeWriter typeWriter;
    private ValueEventListener valueEventListener;
    private Dialogs dialogs;
    private ProgressBar progresBar;

    /**
     * Holds the resolved colorOnBackground of the active theme, used for the pie
     * chart's centre text.
     */
    @ColorInt
    int colorOnBackground;
    LinearLayout partnersLinearLayout;
    TextView partnersTW;
    LinearLayout rewarded_video_linear_layout;
    AppUtils appUtils;
    CoreUtils coreUtils;
    /**
     * Shared by the open methods; each one reassigns it before starting its screen.
     */
    Intent intent;
    /**
     * Last toast shown by showToast, kept so the next call can cancel it.
     */
    Toast toast;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Default preference values are written before setConstantsFromSharedPrefs reads the
        // theme; the false flag applies them only if defaults were never set, so user choices are
        // not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.settings_fragment_layout, false);
        setConstantsFromSharedPrefs();
        // setTheme must run before setContentView so the inflated views take the chosen style;
        // currentThemeId records it for the check in onResume.
        setTheme(Constants.ACTIVE_THEME);
        currentThemeId = Constants.ACTIVE_THEME;
        setContentView(R.layout.activity_main2);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        // Resolving the attribute against the theme just applied puts the colour value in
        // typedValue.data, because resolveRefs is true. This must happen before setPieChartView,
        // which uses colorOnBackground.
        theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        colorOnBackground = typedValue.data;


        toolbar = findViewById(R.id.toolbarInMain);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.action_bar_menu);

        coreUtils = new CoreUtils(this);
        appUtils = new AppUtils(getApplicationContext());
        dialogs = new Dialogs(this);

        partnersTW = findViewById(R.id.partnersTW);
        partnersLinearLayout = findViewById(R.id.partnersLinearLayout);
        rewarded_video_linear_layout = findViewById(R.id.rewarded_video_linear_layout);
        typeWriter = findViewById(R.id.typeWriter);
        mainScrollTextView = findViewById(R.id.mainScrollTextView);
        downScrollTextView = findViewById(R.id.downScrollTextView);
        pieChartView = findViewById(R.id.pieChartView);
        progresBar = findViewById(R.id.progresBar);
        progresBar.setVisibility(View.GONE);
        tabelaCekova = new TabelaCekova(this);
        // Drawn here once colorOnBackground is resolved; onResume redraws it so totals entered on
        // other screens show up.
        setPieChartView();
        partnersTW.setText(getString(R.string.partners));

        // An empty stored country code means none was saved yet. It is detected once through
        // AppUtils and written to the NEW_USER preferences, so later launches skip detection.
        if (Constants.COUNTRY_ISO.equals("")) {
            Constants.COUNTRY_ISO = appUtils.getCountryIso();
            SharedPreferencesHandler.editSharedPreferences(this, "NEW_USER", new String[]{"COUNTRY_ISO"}, new String[]{Constants.COUNTRY_ISO});
        }

        mainScrollRW = findViewById(R.id.mainScrollRW);
        mainLayoutManager = new MainScrollLayoutManager(this);
        ((LinearLayoutManager) mainLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        mainScrollRW.setLayoutManager(mainLayoutManager);
        mainScrollAdapter = new MainScrollAdapter(MainScrollGalery.get().getData(this), this);
        mainSnapHelper = new LinearSnapHelper();
        mainSnapHelper.findSnapView(mainLayoutManager);
        mainSnapHelper.attachToRecyclerView(mainScrollRW);
        mainScrollRW.setAdapter(mainScrollAdapter);
        // Starts the main gallery scrolling toward position 4 and sets its caption at once; if no
        // view is snapped yet, setMainLinkTitle falls back to its default string.
        mainScrollRW.smoothScrollToPosition(4);
        setMainLinkTitle();

        downScrollRW = findViewById(R.id.downScrollRW);
        downLayoutManager = new DownScrollLayoutManager(this);
        ((LinearLayoutManager) downLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        downScrollRW.setLayoutManager(downLayoutManager);
        downScrollAdapter = new DownScrollAdapter(DownScrollGalery.get().getData(this), this);
        downSnapHelper = new LinearSnapHelper();
        downSnapHelper.findSnapView(downLayoutManager);
        downSnapHelper.attachToRecyclerView(downScrollRW);
        downScrollRW.setAdapter(downScrollAdapter);
        // Likewise moves the lower gallery toward position 6 before setting its caption.
        downScrollRW.smoothScrollToPosition(6);
        setDownLinkTitle();

        coreUtils.firstTimeLogin();
        // Must run before the next line, because it is what assigns deviceLanguage. For example,
        // device language "sr" selects key "info_rs", and any other, such as "de", selects
        // "info_en".
        checkForLaguageChanges();
        String messageKey = deviceLanguage.equals("sr") ? "info_rs" : "info_en";
        getInfoFromFireBase(new String[]{messageKey, "info_tag"});
        typeWriter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is filled from Firebase with the banner's link; only a non-empty tag
                // opens it in WebViewLayout through the LINK extra.
                if (!typeWriter.getTag().toString().equals("")) {
                    Intent intent = new Intent(Main2Activity.this, WebViewLayout.class);
                    intent.putExtra("LINK", typeWriter.getTag().toString());
                    startActivity(intent);
                }
            }
        });
        // For any country code other than RS, the partners strip is hidden with INVISIBLE, so it
        // still keeps its space in the layout.
        if (!Constants.COUNTRY_ISO.equals("RS")) {
            partnersLinearLayout.setVisibility(View.INVISIBLE);
        }

        rewarded_video_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the rewarded video layout shows the interstitial ad that is loaded at
                // the end of onCreate.
                mInterstitialAd.show();
            }
        });

        // Initialises the mobile ads SDK, then loads the banner and the interstitial with the same
        // request built by AdRequestHelper.
        MobileAds.initialize(this, APP_ID);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = AdRequestHelper.getAdRequest();
        adView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);


    }

    private InterstitialAd mInterstitialAd;
    String APP_ID = "ca-app-pub-0000000000000000~0000000000";

    /**
     * Compares the device language with the one stored under LANGUAGE and, when they differ, asks
     * CoreUtils to convert the stored data from the old locale to the new one. This happens only
     * after the first login, only for country code RS, and only when the device language is en or
     * sr. For example, stored "sr" with device "en" calls changeLanguageInDatabase2(new
     * Locale("sr"), Locale.getDefault()). It also runs on every resume, so a language switched
     * while the app was in the background is handled on return.
     */
    private void checkForLaguageChanges() {
        deviceLanguage = Locale.getDefault().getLanguage();

        if (!Constants.FIRST_TIME_LOGIN) {
            if (Constants.COUNTRY_ISO.equals("RS") && (deviceLanguage.equals("en") || deviceLanguage.equals("sr"))) {
                if (!SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "LANGUAGE").equals(deviceLanguage)) {
                    coreUtils.changeLanguageInDatabase2(new Locale(SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "LANGUAGE")), Locale.getDefault());
                }
            }
        }
    }

    /**
     * Copies the country code, the first-login flag and the chosen theme from preferences into
     * static Constants fields. FIRST_TIME_LOGIN is true unless the stored value is exactly
     * "FALSE", so any other value, empty included, counts as a first login. The theme falls back
     * to "Dark" when unset, and a name not in the switch leaves Constants.ACTIVE_THEME as it was.
     */
    private void setConstantsFromSharedPrefs() {
        Constants.COUNTRY_ISO = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "COUNTRY_ISO");
        Constants.FIRST_TIME_LOGIN = !SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "FIRST_TIME_LOGIN").equals("FALSE");
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = sharedPrefs.getString("main_theme", "Dark");
        if (theme != null) {
            switch (theme) {
                case "Purple":
                    Constants.ACTIVE_THEME = R.style.AppTheme_Color_Purple;
                    break;
                case "Gold":
                    Constants.ACTIVE_THEME = R.style.AppTheme_Color_Gold;
                    break;
                case "Green":
                    Constants.ACTIVE_THEME = R.style.AppTheme_Color_Green;
                    break;
                case "Blue":
                    Constants.ACTIVE_THEME = R.style.AppTheme_Color_Blue;
                    break;
                case "Dark":
                    Constants.ACTIVE_THEME = R.style.AppTheme_Dark;
                    break;
                case "Light":
                    Constants.ACTIVE_THEME = R.style.AppTheme;
                    break;

            }
        }
    }

    /**
     * Draws a two-slice chart with the budget in the centre. One slice is the month's total paid,
     * summed from TabelaKategorija, TabelaCekova and TabelaObustava, and the other is what is left
     * of the budget. For example, budget "50000" with 62000 paid gives freeMoney -12000, which is
     * clamped to 0, so the spent slice fills the whole circle.
     */
    private void setPieChartView() {

        long totalPaid = TabelaKategorija.getTotalSumForMonth(this, currentYear, currentMonth)
                + TabelaCekova.sumForGivenMonth(this, currentYear, currentMonth)
                + TabelaObustava.sumCurrentMonth(this);
        String budget = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "BUDGET");
        // An empty stored budget becomes "1", so with nothing spent the free slice is 1 and the
        // centre reads 1 rather than being blank.
        if (budget.equals("")) budget = "1";

        // Spent amount against what is left of the budget
        List<SliceValue> pieData = new ArrayList<>();
        pieData.add(new SliceValue((float) totalPaid, getResources().getColor(R.color.pie_chart_negative)));
        float freeMoney = Float.valueOf(budget) - (float) totalPaid;
        // A negative remainder is clamped to zero, so an overspent month never produces a negative
        // slice.
        pieData.add(new SliceValue(freeMoney > 0 ? freeMoney : 0, getResources().getColor(R.color.pie_chart_positive)));

        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasLabels(true);
        pieChartData.setValueLabelBackgroundEnabled(false);
        // The centre shows the budget string exactly as stored, not a formatted number.
        pieChartData.setHasCenterCircle(true).setCenterText1(budget).setCenterText1FontSize(14).setCenterText1Color(colorOnBackground);

        pieChartView.setPieChartData(pieChartData);

    }


    /**
     * Called back by the layout manager; the snapped image's tag becomes the caption. When there
     * is no snapped view or no tag, as can happen before the first layout, the default string is
     * shown instead.
     */
    @Override
    public void setMainLinkTitle() {
        ImageView imageView = (ImageView) mainSnapHelper.findSnapView(mainLayoutManager);
        String title = "";
        if (imageView == null || imageView.getTag() == null) {
            title = getResources().getString(R.string.PREGLED_POTROŠNJE);
        } else {
            // Concatenating onto the empty string turns the tag object into text through its
            // toString.
            title += imageView.getTag();
        }
        mainScrollTextView.setText(title);
    }

    /**
     * Same scheme for the lower gallery, with its own default caption.
     */
    @Override
    public void setDownLinkTitle() {
        ImageView imageView = (ImageView) downSnapHelper.findSnapView(downLayoutManager);
        String title = "";
        if (imageView == null || imageView.getTag() == null) {
            title = getResources().getString(R.string.BANKAi);
        } else {
            title += imageView.getTag();
        }
        downScrollTextView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme chosen in the settings while this activity was paused is read back into
        // Constants.ACTIVE_THEME. A mismatch with the theme the activity was built with triggers
        // recreate, so onCreate runs again with the new style.
        setConstantsFromSharedPrefs();
        if (currentThemeId != Constants.ACTIVE_THEME) {
            setTheme(Constants.ACTIVE_THEME);
            recreate();
        }
        // Redrawn on each resume so spending added on other screens is counted.
        setPieChartView();
        checkForLaguageChanges();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FirebaseDatabase.getInstance().getReference("TypeWriter").removeEventListener(valueEventListener);
        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.action_bar_menu, menu);
        // The seventh menu item is visible only when the country code is RS; the index depends on
        // the item order in action_bar_menu.
        menu.getItem(6).setVisible(Constants.COUNTRY_ISO.equals("RS"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.unesi_budzet:
                Intent unosBudzet = new Intent(this, UnosBudzeta.class);
                startActivity(unosBudzet);
                break;

            case R.id.settings:
                Intent settngs = new Intent(this, SettingsActivity.class);
                startActivity(settngs);
                break;

            case R.id.pb_link:
                Intent pb_link = new Intent(this, WebViewLayout.class);
                pb_link.putExtra("LINK", "https://social.example/pages/budget-app/");
                startActivity(pb_link);
                break;
            case R.id.rate_us:

                // Opens this package's store page through the market scheme. When no app handles
                // it, startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.exit:

                // finishAffinity closes every activity in this task, and System.exit then ends the
                // process.
                finishAffinity();
                System.exit(0);
                break;

            case R.id.recomend_us:

                // Shares the store link as plain text with any app that accepts ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.syrodex.premiumbudget");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.upload_db:
                enterBackUpProcedure();
                break;
            case R.id.download_db:
                enterRetrivePrecedure();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the backup dialog, with the last backup value read from preferences and an empty
     * string as its token argument.
     */
    private void enterBackUpProcedure() {
        String lastBackUp = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "last_backup");
        dialogs.showSharingDialog(getString(R.string.back_up_title) + "\n" + getString(R.string.last_backup) + lastBackUp, "\n\n" + getString(R.string.back_up_message),
                getString(R.string.create_copy), getString(R.string.cancel), "", 3);


    }

    /**
     * Shows the restore dialog, passing the stored back_up_token along with a message that
     * includes the last backup value.
     */
    private void enterRetrivePrecedure() {
        String backUpToken = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "back_up_token");
        String lastBackUp = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "last_backup");
        dialogs.showSharingDialog(getString(R.string.retrive_title), getString(R.string.retrieve_message) + " " + lastBackUp, getString(R.string.confirm), getString(R.string.cancel), backUpToken, 5);
    }


    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 2:
                openPregledIstorije();
                break;
            case 3:
                openEditPositionsActivity();

                break;
            case 4:
                openShopListActivity();

        }
    }

    @Override
    public void onDownItemClick(int position) {
        // The adapter position is shifted by two before it reaches Consumption; for example, the
        // first item, position 0, arrives there as 2.
        Intent i = new Intent(this, Consumption.class);
        i.putExtra("position", position + 2);
        startActivity(i);
    }


    public void openPregledIstorije() {
        intent = new Intent(this, SpendingAnaliticsMain.class);
        startActivity(intent);

    }

    public void openEditPositionsActivity() {
        intent = new Intent(this, ConsumptionEdit.class);
        startActivity(intent);

    }

    /**
     * Its View parameter matches the signature of a layout onClick handler.
     */
    public void openPopustyActivity(View view) {
        intent = new Intent(this, PopustyActivity.class);
        startActivity(intent);
    }

    public void openShopListActivity() {
        intent = new Intent(this, ShoppingListMain.class);
        startActivity(intent);
    }


    /**
     * Listens on the TypeWriter node, where childNames[0] is the key of the message text and
     * childNames[1] the key of its link. addValueEventListener keeps the listener attached until
     * onDestroy, so every change to the node reruns onDataChange and replays the animation.
     */
    public void getInfoFromFireBase(String[] childNames) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("TypeWriter");

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // An empty or absent message hides the banner. Otherwise the text is cleared and typed out
                // with a character delay of 150, and the link goes into the tag that the click
                // handler in onCreate reads.
                if (dataSnapshot.child(childNames[0]).getValue() != null && !String.valueOf(dataSnapshot.child(childNames[0]).getValue()).equals("")) {
                    typeWriter.setVisibility(View.VISIBLE);
                    typeWriter.setText("");
                    typeWriter.setCharacterDelay(150);
                    typeWriter.animateText(String.valueOf(dataSnapshot.child(childNames[0]).getValue()));
                    typeWriter.setTag(Objects.toString(dataSnapshot.child(childNames[1]).getValue(), ""));
                } else {
                    typeWriter.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        ref.addValueEventListener(valueEventListener);

    }


    private void showToast(String message) {
        // Cancelling the previous toast first lets a new message replace it at once instead of
        // waiting in the queue.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onOKClick() throws IOException {

    }

    @Override
    public void onSharingSettingsOkClick(String dialogtitle) {


    }

    @Override
    public void onSharingSettingsStopClick(String dialogtitle) {
        // Confirms in an info dialog that sharing was stopped.
        dialogs.showInfoDialog(getString(R.string.stoped_sharing), R.string.stoped_sharing_message, R.string.ok);
    }

    @Override
    public void onProgresBarShow() {

    }

    @Override
    public void onOKClick(String s) {

    }


    @Override
    public void onBackUpDialogOkClick(String dialogtitle) {
        // Starts the backup and shows the progress bar; onBackUpSuccess hides it again.
        SharedPreferencesHandler.createBackUpCopy(this);
        progresBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSendBackUpDialogOkClick(String token) {
        // Forwards the string handed back by the dialog, together with the back_up_subject text,
        // to SharedPreferencesHandler.sendMessage.
        SharedPreferencesHandler.sendMessage(this, token, getString(R.string.back_up_subject));
    }

    @Override
    public void onRetriveBackUpDialogOkClick(String token) {
        // Starts the restore with the string handed back by the dialog and shows the progress bar
        // until onRetreiveSuccess hides it.
        SharedPreferencesHandler.retriveDataBase(this, token);
        progresBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackUpSuccess() {
        // Hides the progress bar, then offers to send the newly stored back_up_token in a further
        // sharing dialog.
        progresBar.setVisibility(View.GONE);

        String backUpToken = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "back_up_token");
        dialogs.showSharingDialog(getString(R.string.buck_up_success_title), getString(R.string.buck_up_success_message), getString(R.string.send_token),
                getString(R.string.cancel), backUpToken, 4);

    }

    @Override
    public void onRetreiveSuccess(String token) {
        // Hides the progress bar and shows the restored token, after two blank lines, in an info
        // dialog.
        progresBar.setVisibility(View.GONE);

        dialogs.showInfoDialog(getString(R.string.retrieve_success_title), "\n\n" + token, "OK");

    }
}
