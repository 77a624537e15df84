/*
 * Activity for the current month's spending: a horizontal snapping carousel picks a category, and
 * a vertical list shows that category's positions read through TabelaKategorija. Whenever the
 * carousel settles, setDownLinkTitle reads the snapped view's tag, refills positionData and adds
 * or removes the cheque and deduction fragments for the categories at indexes 4 and 11 of
 * lista_kategorija. positionData is the same list object the positions adapter holds, so it is
 * refilled in place rather than replaced. Row taps reach onPositionItemClick, which keeps at most
 * one inline entry open and, on save or minus, changes the item's value and writes it back.
 */
package com.syrodex.premiumbudget.consumption.consumptionMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.cekovi.CekItemAdapter;
import com.syrodex.premiumbudget.consumption.cekovi2.CekoviFragment;
import com.syrodex.premiumbudget.consumption.cekovi2.ChequeNewEntryFragment;
import com.syrodex.premiumbudget.consumption.obustave2.ObustaveFragment;
import com.syrodex.premiumbudget.consumption.obustave2.ObustaveNewEntryFragment;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.core.TabelaObustava;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollAdapter;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollGalery;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollLayoutManager;
import com.syrodex.premiumbudget.obustave.ObustavaItemAdapter;
import com.syrodex.premiumbudget.utils.AppUtils;
import com.syrodex.premiumbudget.utils.Constants;
import com.syrodex.premiumbudget.utils.Dialogs;
import com.syrodex.premiumbudget.utils.HystoryHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listener for both lists, the cheque and deduction fragments and their item adapters, and the
 * confirmation dialog; several of these callbacks do nothing here.
 */
public class Consumption extends AppCompatActivity implements DownScrollLayoutManager.OnSetLinkTitle, PositionsScrollAdapter.OnClickListener, DownScrollAdapter.OnClickListener, CekItemAdapter.NewCheque, CekoviFragment.NewCheque, ChequeNewEntryFragment.OnButtonClick, ObustaveFragment.NewObustava, ObustaveNewEntryFragment.OnButtonClick, ObustavaItemAdapter.NewObustava, Dialogs.OnConfirmationDialogClick {
    private Toolbar toolbar;

    private TextView categoriesScrollTextView;
    private RecyclerView categoriesScrollRW;
    private RecyclerView.LayoutManager categoriesLayoutManager;
    private DownScrollAdapter categoriesScrollAdapter;
    private RecyclerView positionsScrollRW;
    private RecyclerView.LayoutManager positionsLayoutManager;
    private PositionsScrollAdapter positionsScrollAdapter;

    private TabelaKategorija tabelaKategorija;
    private Intent intent;

    private List<PositionItem> positionData;
    private TextView valueTW;
    /**
     * Field initializers run once when the activity object is built, so year and month stay fixed
     * while it lives; the month is 1-based and unpadded, e.g. March gives "3".
     */
    String currentYear = String.valueOf(getCurrentYearFromMills(System.currentTimeMillis()));
    String currentMonth = String.valueOf(getCurrentMonthFromMills(System.currentTimeMillis()));

    private EditText newEntryEditText;
    /**
     * Indexes 4 and 11 select the cheque and deduction categories, so the array needs at least 12
     * entries.
     */
    String[] KATEGORIJE;

    //helper for transition from cheques activity + chequesFragment
    FragmentManager fragmentManager;
    /**
     * Track whether each fragment has been added, so setDownLinkTitle adds or removes each one
     * only once per category change.
     */
    boolean fragmentChequesShown;
    boolean fragmentNCShown;
    boolean fragmentObustaveShown;
    boolean fragmentNOShown;

    private InputMethodManager imm;

    //banner ad
    private AdView adView;

    private SnapHelper categoriesSnapHelper;
    private SnapHelper positionsSnapHelper;
    private TextView positionSum;
    private AppUtils appUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated views pick up the active theme.
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_consumption);
        newEntryEditText = findViewById(R.id.newEntryEditText);
        tabelaKategorija = new TabelaKategorija(Consumption.this);
        intent = getIntent();
        KATEGORIJE = getResources().getStringArray(R.array.lista_kategorija);
        positionData = new ArrayList<>();

        fragmentManager = getSupportFragmentManager();
        //a recreated activity gets its fragments back, so the flags follow them
        fragmentChequesShown = fragmentManager.findFragmentByTag("C") != null;
        fragmentObustaveShown = fragmentManager.findFragmentByTag("O") != null;

        HystoryHelper.setCaledFromHystory(false);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //setting for totla sum for current month
        TabelaKategorija.getTotalSumForMonth(Consumption.this, currentYear, currentMonth);
        TabelaCekova.sumForGivenMonth(Consumption.this, currentYear, currentMonth);
        TabelaObustava.sumCurrentMonth(Consumption.this);

        appUtils = new AppUtils(Consumption.this);

        categoriesScrollRW = findViewById(R.id.categoriesScrollRW);
        categoriesScrollTextView = findViewById(R.id.categoriesScrollTextView);
        // The cast below requires DownScrollLayoutManager to be a LinearLayoutManager.
        categoriesLayoutManager = new DownScrollLayoutManager(Consumption.this);
        ((LinearLayoutManager) categoriesLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        categoriesScrollRW.setLayoutManager(categoriesLayoutManager);
        categoriesScrollAdapter = new DownScrollAdapter(DownScrollGalery.get().getData(Consumption.this), Consumption.this);

        categoriesSnapHelper = new LinearSnapHelper();
        categoriesSnapHelper.findSnapView(categoriesLayoutManager);
        // The snap helper makes the carousel settle on one category, the view setDownLinkTitle
        // later looks up.
        categoriesSnapHelper.attachToRecyclerView(categoriesScrollRW);
        categoriesScrollRW.setAdapter(categoriesScrollAdapter);

        //only on a fresh start, not on a restored state
        if (savedInstanceState == null)
            setDownLinkTitle();

        // On a fresh start setDownLinkTitle has already run while the positions adapter was still
        // null, so it only set the category text; the load below reads that text to choose the
        // category.
        positionsScrollRW = findViewById(R.id.positionsScrollRW);
        positionsLayoutManager = new LinearLayoutManager(Consumption.this);
        ((LinearLayoutManager) positionsLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        positionsScrollRW.setLayoutManager(positionsLayoutManager);
        // This list becomes the one the adapter holds; later refreshes fill it in place through
        // refreshData.
        positionData = PositionScrollGalery.get().getData(Consumption.this, categoriesScrollTextView.getText().toString());
        positionsScrollAdapter = new PositionsScrollAdapter(positionData, Consumption.this);

        positionsSnapHelper = new LinearSnapHelper();
        positionsSnapHelper.findSnapView(positionsLayoutManager);
        positionsSnapHelper.attachToRecyclerView(positionsScrollRW);
        positionsScrollRW.setAdapter(positionsScrollAdapter);

        //set choosen positoin
        if (intent.getIntExtra("position", 0) > 0) {

            // Scrolls the category carousel to the index in the "position" extra; the default 0 is
            // the first category, so no scroll starts for it.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(Consumption.this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(intent.getIntExtra("position", 0));
            categoriesLayoutManager.startSmoothScroll(smoothScroller);

        }


        //AdMob ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    //interface methode implementation
    @Override
    public void setDownLinkTitle() {

        // findSnapView returns null before the carousel is laid out, and the tag holds the
        // category name; either gap falls back to the BANKAi string.
        ImageView imageView = ((ImageView) categoriesSnapHelper.findSnapView(categoriesLayoutManager));
        String currentCategory;
        if (imageView != null && imageView.getTag() != null)
            currentCategory = imageView.getTag().toString();
        else
            currentCategory = getResources().getString(R.string.BANKAi);

        categoriesScrollTextView.setText(currentCategory);

        //show "CekoviFragment" on "Cekovi" clicked
        if (currentCategory.equals(KATEGORIJE[4]) && !fragmentChequesShown)
            showFragmentCheques();

        //hide "CekoviFragment" on other category clicked
        if (!currentCategory.equals(KATEGORIJE[4]) && fragmentChequesShown) {
            // The entry fragment went in by replace with a back stack entry, so the stack is
            // popped before both fragments are removed. Example: snapped on the cheque category
            // with an entry open, a swipe away pops the stack, removes "N_C", then removes "C".
            clearBackStack();
            hideNewChequeEntryFragment();
            hideFragmentCheques();
        }

        //show "ObustaveFragment" on "Obustave" clicked
        if (currentCategory.equals(KATEGORIJE[11]) && !fragmentObustaveShown)
            showFragmentObustave();

        //hide "ObustaveFragment" on other category clicked
        if (!currentCategory.equals(KATEGORIJE[11]) && fragmentObustaveShown) {
            // Same teardown as for cheques, with the "N_O" and "O" tags.
            clearBackStack();
            hideNewObustaveFragment();
            hideObustaveFragment();
        }

        // Emptied even before the adapter exists; during onCreate the adapter is null, so the list
        // stays empty here and is loaded afterwards.
        positionData.clear();

        //refresh positionScroll data
        if (positionsScrollAdapter != null && positionsScrollRW != null) {
            // refreshData clears, refills and returns the list it is given, so positionData stays
            // the list the adapter holds.
            positionData = new PositionScrollGalery().refreshData(Consumption.this, currentCategory, positionData);
            positionsScrollAdapter.notifyDataSetChanged();
        }

    }

    //Obustava activitiy hendling
    //show fragment
    private void showFragmentObustave() {
        ObustaveFragment obustaveFragment = new ObustaveFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.consumptionFragmentContainer, obustaveFragment, "O");
        fragmentTransaction.commit();

        // Set right after commit, while the transaction itself runs later when the FragmentManager
        // executes pending work.
        fragmentObustaveShown = true;
    }

    //remove fragment
    private void hideObustaveFragment() {

        Fragment fragmentObustave = fragmentManager.findFragmentByTag("O");

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The flag is cleared only when a fragment with the tag exists; otherwise nothing is
        // committed.
        if (fragmentObustave != null) {
            fragmentTransaction.remove(fragmentObustave);
            fragmentTransaction.commit();

            fragmentObustaveShown = false;
        }
    }

    //open "ObustaveNewEntryFragment"
    @Override
    public void openNewObustavaEntryFragment(String nazivObustave) {
        Bundle arg = new Bundle();
        arg.putString("ob", nazivObustave);

        ObustaveNewEntryFragment obustaveNewEntryFragment = new ObustaveNewEntryFragment();
        obustaveNewEntryFragment.setArguments(arg);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace takes the fragments currently in the container, "O" included, out; the back
        // stack entry lets Back reverse it and bring the list back. The deduction name travels
        // under the "ob" key.
        fragmentTransaction.replace(R.id.consumptionFragmentContainer, obustaveNewEntryFragment, "N_O");
        //enable reopen it when press back button
        fragmentTransaction.addToBackStack("O");
        fragmentTransaction.commit();

        fragmentNOShown = true;
    }

    //hide NewObustavaFragment
    private void hideNewObustaveFragment() {
        Fragment fragmentNewObustava = fragmentManager.findFragmentByTag("N_O");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentNewObustava != null) {
            fragmentTransaction.remove(fragmentNewObustava);
            fragmentTransaction.commit();

            fragmentNOShown = false;
        }
    }

    //Cekovi activitie hendling
    private void showFragmentCheques() {
        CekoviFragment cekFragment = new CekoviFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.consumptionFragmentContainer, cekFragment, "C");
        fragmentTransaction.commit();

        fragmentChequesShown = true;
    }

    //hides "CekoviFragment"
    private void hideFragmentCheques() {
        Fragment fragmentCekovi = fragmentManager.findFragmentByTag("C");

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentCekovi != null) {
            fragmentTransaction.remove(fragmentCekovi);
            fragmentTransaction.commit();

            fragmentChequesShown = false;
        }
    }

    //interface method implementation
    @Override
    public void openNewChequeEntryFragment(String serijskiBroj) {
        Bundle arg = new Bundle();
        arg.putString("sb", serijskiBroj);

        ChequeNewEntryFragment chequeNewEntryFragment = new ChequeNewEntryFragment();
        chequeNewEntryFragment.setArguments(arg);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // As for deductions: "sb" carries the serial number, and Back reverses the replace so "C"
        // shows again.
        fragmentTransaction.replace(R.id.consumptionFragmentContainer, chequeNewEntryFragment, "N_C");
        //enable reopen it when press back button
        fragmentTransaction.addToBackStack("C");
        fragmentTransaction.commit();

        fragmentNCShown = true;
    }

    //hide "ChequeNewEntryFragment"
    private void hideNewChequeEntryFragment() {
        Fragment fragmentNewCheque = fragmentManager.findFragmentByTag("N_C");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentNewCheque != null) {
            fragmentTransaction.remove(fragmentNewCheque);
            fragmentTransaction.commit();

            fragmentNCShown = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the fragment back stack when it has entries, otherwise finishes the activity.
        super.onBackPressed();

    }

    /**
     * The Long argument is unboxed, so null throws; the calendar uses the default time zone and
     * locale.
     */
    public static int getCurrentYearFromMills(final Long mills) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mills);
        return cal.get(Calendar.YEAR);
    }

    public static int getCurrentMonthFromMills(final Long mills) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mills);
        // Calendar.MONTH counts from 0, so January's 0 becomes 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    //interface methode implementation
    @Override
    public void onPositionItemClick(int position, int viewId, int inputValue) {
        // Closes every other open entry row first, so after this call at most the tapped row can
        // be open.
        for (int i = 0; i < positionData.size(); i++) {
            if (positionData.get(i).isVisibleNewEntry() && i != position) {
                positionData.get(i).setVisibleNewEntry(false);
                positionsScrollAdapter.notifyItemChanged(i);
            }
        }
        // findViewByPosition returns null for a row that is not laid out; the two view fields then
        // keep the views found earlier.
        ViewGroup parent = (ViewGroup) positionsLayoutManager.findViewByPosition(position);

        //the item view is null when it is not laid out
        if (parent != null) {
            newEntryEditText = parent.findViewById(R.id.newEntryEditText);
            valueTW = parent.findViewById(R.id.valueTW);
        }

        // Example with value 1200 and inputValue 300: save stores 1500 and stamps lastEntry with
        // the current time, minus stores 900 and leaves lastEntry unchanged; both write the item
        // back through tabelaKategorija.
        switch (viewId) {
            case R.id.save_button_image_view:
                //postavi updatovanu vrijednost trosenja
                positionData.get(position).getValue();
                positionData.get(position).getValue();
                //save new value
                positionData.get(position).setValue(positionData.get(position).getValue() + inputValue);
                positionData.get(position).setLastEntry(System.currentTimeMillis());
                tabelaKategorija.updateTabelaKategorijaForNewEntry(positionData.get(position));
                newEntryEditText.setText("");
                break;
            case R.id.minus_button_image_view:
                positionData.get(position).setValue(positionData.get(position).getValue() - inputValue);
                tabelaKategorija.updateTabelaKategorijaForNewEntry(positionData.get(position));

                newEntryEditText.setText("");
                break;

            default:
                // A plain row tap only asks for the keyboard; the row's open state is toggled
                // below for every case.
                if (newEntryEditText != null) showSoftKeyboard(newEntryEditText);
        }

        // Toggled for every view id, so save or minus on an open row closes it, and a row tap
        // opens or closes it.
        positionData.get(position).setVisibleNewEntry(!positionData.get(position).isVisibleNewEntry());

        // The keyboard is requested only when the row is now open.
        if (newEntryEditText != null && positionData.get(position).isVisibleNewEntry()) {
            showSoftKeyboard(newEntryEditText);
        }

        // Rebinds the row so it shows the new value and entry visibility.
        positionsScrollAdapter.notifyItemChanged(position);


    }

    public void showSoftKeyboard(View view) {
        // showSoftInput is asked for only when the view actually took focus.
        if (view.requestFocus()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Category taps have no effect here.
     */
    @Override
    public void onDownItemClick(int position) {

    }

    //interface methode implementation from "ChequeNewEntryFragment"
    @Override
    public void onButtonClick() {
        // The entry fragments' button acts as Back: it pops their back stack entry and the list
        // fragment shows again.
        onBackPressed();

    }

    //Helper method
    private void clearBackStack() {

        //pops every back stack entry
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the count stays the same during the loop; popping
            // entry 0 inclusively already takes every entry above it.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    //conf dialog interface
    @Override
    public void onConfirmationDialogNoClick() {
    }

    /**
     * Neither dialog answer does anything in this activity.
     */
    @Override
    public void onConfirmationDialogYesClick() {

    }
}
