/*
 * Lets the user browse spending categories in a horizontal snapping carousel and manage the named
 * positions recorded for the current month under the selected category. setDownLinkTitle runs on a
 * fresh start and as the DownScrollLayoutManager.OnSetLinkTitle callback. It puts the snapped
 * category in the label and refills positionData, the list behind the vertical positions list,
 * from PositionScrollGaleryEdit. A row tap toggles an inline edit area whose save button renames
 * the position in TabelaKategorija, and a swipe asks for confirmation before onOKClick deletes the
 * position for the current month. The floating button opens NewPositionEnrtyFragment, which
 * reports back through closeFragment and notifyAdapter, and swipedPos carries the swiped row from
 * the swipe handler to the dialog callbacks.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.core.TabelaObustava;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollAdapter;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollGalery;
import com.syrodex.premiumbudget.mainActivityScrolls.down_scrol.DownScrollLayoutManager;
import com.syrodex.premiumbudget.utils.AppUtils;
import com.syrodex.premiumbudget.utils.Constants;
import com.syrodex.premiumbudget.utils.DatesHandler;
import com.syrodex.premiumbudget.utils.Dialogs;
import com.syrodex.premiumbudget.utils.HystoryHelper;
import com.syrodex.premiumbudget.utils.SwipeToDeleteCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConsumptionEdit extends AppCompatActivity implements
        DownScrollLayoutManager.OnSetLinkTitle,
        PositionsScrollAdapterEdit.OnClickListener,
        DownScrollAdapter.OnClickListener,
        Dialogs.OnConfirmationDialogClick,
        NewPositionEnrtyFragment.OnButtonClick,
        Dialogs.OnShowDialogHelpInteraction {

    private Toolbar toolbar;
    private RecyclerView categoriesScrollRW, positionsScrollRW;
    private RecyclerView.LayoutManager categoriesLayoutManager;
    private TabelaKategorija tabelaKategorija;
    /**
     * Row models for the positions list. setDownLinkTitle refills this same object in place, so it
     * stays the one handed to the adapter in onCreate, and row indexes from adapter callbacks
     * index into it.
     */
    private List<PositionItemEdit> positionData;
    private InputMethodManager imm;
    private FloatingActionButton fab;
    FragmentManager fragmentManager;
    private TextView categoriesScrollTextView;
    String[] KATEGORIJE;
    private EditText newEntryEditText;
    private RecyclerView.LayoutManager positionsLayoutManager;
    private PositionsScrollAdapterEdit positionsScrollAdapterEdit;
    private DownScrollAdapter categoriesScrollAdapter;
    private SnapHelper categoriesSnapHelper, positionsSnapHelper;
    private Intent intent;
    private Dialogs dialogs;
    /**
     * Adapter position of the row last swiped. The swipe handler stores it and onOKClick reads it
     * after the confirmation dialog, so it must still point at that row when the user answers.
     */
    private int swipedPos;


    private AppUtils utils;
    /**
     * Computed once when the activity object is created, as plain numbers turned into strings; a
     * timestamp in March gives the month "3", not "03".
     */
    String currentYear = String.valueOf(getCurrentYearFromMills(System.currentTimeMillis()));
    String currentMonth = String.valueOf(getCurrentMonthFromMills(System.currentTimeMillis()));
    boolean fragmentNPShown;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout picks up the active
        // theme.
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_consumption_edit);

        newEntryEditText = findViewById(R.id.newEntryEditText);


        tabelaKategorija = new TabelaKategorija(this);
        intent = getIntent();
        dialogs = new Dialogs(this);
        utils = new AppUtils(this);

        KATEGORIJE = getResources().getStringArray(R.array.lista_kategorija);

        positionData = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();

        HystoryHelper.setCaledFromHystory(false); //Reset HystoryHelper boolean

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        TabelaKategorija.getTotalSumForMonth(this, currentYear, currentMonth);

        TabelaCekova.sumForGivenMonth(this, currentYear, currentMonth);
        TabelaObustava.sumCurrentMonth(this);

        fab = (FloatingActionButton) findViewById(R.id.fabInEdit);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The add button works only when the label shows neither of the categories at
                // indices 4 and 11 of lista_kategorija, the same pair whose list
                // showPositionsUnlessChequesOrInstalments hides; for those two it only shows a
                // toast.
                if (!String.valueOf(categoriesScrollTextView.getText()).equals(KATEGORIJE[4]) && !String.valueOf(categoriesScrollTextView.getText()).equals(KATEGORIJE[11])) {
                    openNewPositionEntryFragment();
                } else {
                    dialogs.showToast(R.string.not_ava_for_pos);
                }
            }
        });




        categoriesScrollRW = findViewById(R.id.categoriesScrollRW);
        categoriesScrollTextView = findViewById(R.id.categoriesScrollTextView);

        categoriesLayoutManager = new DownScrollLayoutManager(this);
        ((LinearLayoutManager) categoriesLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);

        categoriesScrollRW.setLayoutManager(categoriesLayoutManager);

        categoriesScrollAdapter = new DownScrollAdapter(DownScrollGalery.get().getData(this), this);

        categoriesSnapHelper = new LinearSnapHelper();

        categoriesSnapHelper.findSnapView(categoriesLayoutManager);
        categoriesSnapHelper.attachToRecyclerView(categoriesScrollRW);

        categoriesScrollRW.setAdapter(categoriesScrollAdapter);


        // On a fresh start the label gets the snapped or default category here.
        // positionsScrollAdapterEdit is still null at this point, so setDownLinkTitle only clears
        // positionData, and the list is loaded below from the label text.
        if (savedInstanceState == null) {
            setDownLinkTitle();
        }


        /////////POSITIONS///////////////////////////////////////////////


        positionsScrollRW = findViewById(R.id.positionsScrollRW);

        positionsLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) positionsLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        positionsScrollRW.setLayoutManager(positionsLayoutManager);

        // Replaces the empty list with one built for the category now in the label, and this
        // object is what the adapter receives next.
        positionData = PositionScrollGaleryEdit.get().getData(this, categoriesScrollTextView.getText().toString());
        positionsScrollAdapterEdit = new PositionsScrollAdapterEdit(positionData, this);

        positionsSnapHelper = new LinearSnapHelper();

        positionsSnapHelper.findSnapView(positionsLayoutManager);
        positionsSnapHelper.attachToRecyclerView(positionsScrollRW);

        positionsScrollRW.setAdapter(positionsScrollAdapterEdit);

        // Deletion is confirmed by a dialog rather than done at once. The swiped row stays in
        // positionData until onOKClick removes it or onCancelClick redraws it.
        SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false refuses drag moves, so rows can only be swiped.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                // Saved for onOKClick, and the dialog text shows the name of the position at this
                // same index.
                swipedPos = viewHolder.getAdapterPosition();

                dialogs.showDialogHelp(getResources().getString(R.string.delete_item),
                        getResources().getString(R.string.are_you_sure_delete) + "\n\n" + positionData.get(swipedPos).getPozicija(),
                        R.string.delete_yes, R.string.cancel);



            }
        };

        ItemTouchHelper item = new ItemTouchHelper(swipeHandler);
        item.attachToRecyclerView(positionsScrollRW);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }


    /**
     * Reads the category name from the tag of the ImageView the snap helper reports as centred. It
     * falls back to the BANKAi string when nothing is snapped or the view has no tag, for example
     * before the carousel has laid out its children.
     */
    @Override
    public void setDownLinkTitle() {

        String item;

        ImageView snappedElement = (ImageView) categoriesSnapHelper.findSnapView(categoriesLayoutManager);

        if (snappedElement != null && snappedElement.getTag() != null) {
            item = snappedElement.getTag().toString();
        } else {
            item = getResources().getString(R.string.BANKAi);
        }


        // Visibility is decided before the refresh, so switching to the category at index 4 or 11
        // hides the list even though the list is still filled.
        showPositionsUnlessChequesOrInstalments(item);

        categoriesScrollTextView.setText(item);

        // Clearing here empties the list even when the adapter does not exist yet; refreshData
        // clears again and refills this same object.
        positionData.clear();

        if (positionsScrollAdapterEdit != null && positionsScrollRW != null) {
            positionData = PositionScrollGaleryEdit.get().refreshData(this, item, positionData);
            positionsScrollAdapterEdit.notifyDataSetChanged();
        }

        // Changing category also removes any open new-position fragment, because that fragment was
        // opened for the previous category.
        closeFragment();
    }


    /**
     * Adds the entry fragment to the consumption container with the tag "N_P", which onBackPressed
     * and closeFragment look up, and passes the current category under the key "kategory" that the
     * fragment reads. The list and the add button stay hidden until the fragment is removed.
     */
    public void openNewPositionEntryFragment() {

        //prepping data to send to Fragment
        Bundle bundle = new Bundle();
        bundle.putString("kategory", String.valueOf(categoriesScrollTextView.getText()));

        Fragment fragment = new NewPositionEnrtyFragment();
        fragment.setArguments(bundle); //Pass data to Fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.consumptionFragmentContainer, fragment, "N_P");
        fragmentTransaction.commit();
        fragmentNPShown = true;
        fab.setVisibility(View.GONE);
        positionsScrollRW.setVisibility(View.GONE);

    }

    /**
     * Back first dismisses an open entry fragment and restores the list and the button; only when
     * no fragment is open does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = fragmentManager.findFragmentByTag("N_P");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
            positionsScrollRW.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    public static int getCurrentYearFromMills(Long theMills) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(theMills);

        return instance.get(Calendar.YEAR); //Returns the value of the given calendar field
    }


    /**
     * A December timestamp gives 11 from Calendar and is returned as 12.
     */
    public static int getCurrentMonthFromMills(Long theMills) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(theMills);

        return instance.get(Calendar.MONTH) + 1; //this is due Calendar.Month program start from 0
    }

    /**
     * Only one row has its edit area open at a time: every other open row is closed and redrawn
     * before the clicked row is handled, and the add button is hidden while a row is being edited.
     */
    @Override
    public void onPositionItemClick(int position, int whichView) {

        for (int i = 0; i < positionData.size(); i++) {
            if (positionData.get(i).isVisibleNewEntry() && i != position) {
                //if 'Add New Entry is visible...
                positionData.get(i).setVisibleNewEntry(false);
                positionsScrollAdapterEdit.notifyItemChanged(i);
            }
            fab.setVisibility(View.GONE);
        }

        String editedPosition = "";

        // The edit field is read from the row's current view. If that row is not laid out,
        // editedPosition stays empty and newEntryEditText keeps whichever field it last held.
        ViewGroup v = (ViewGroup) positionsLayoutManager.findViewByPosition(position);
        if (v != null) {
            newEntryEditText = v.findViewById(R.id.newEntryEditText);
            editedPosition = String.valueOf(newEntryEditText.getText());
        }


        // Any view other than the save button only focuses the field and asks for the keyboard.
        // The save button renames the position in the table first, keyed by the old name, and only
        // then in the row model, so the model must not change before the table call.
        switch (whichView) {

            default:
                showSoftKeyboard(newEntryEditText);
                break;

            case R.id.save_button_image_view:
                tabelaKategorija.updateTabelaKategorija(positionData.get(position).getPozicija(), editedPosition);
                positionData.get(position).setPozicija(editedPosition);
                newEntryEditText.setText("");
                break;


        }

        // The flag is toggled after the switch. A tap on a closed row opens it and hides the add
        // button, and saving from an open row closes it and shows the button again.
        positionData.get(position).setVisibleNewEntry(!positionData.get(position).isVisibleNewEntry());
        fab.setVisibility(positionData.get(position).isVisibleNewEntry() ? View.GONE : View.VISIBLE);
        positionsScrollAdapterEdit.notifyItemChanged(position);
    }


    /**
     * The keyboard is requested only if the view actually took focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /** Cheques and instalments have no positions to edit, so their list stays hidden. */
    private void showPositionsUnlessChequesOrInstalments(String category) {
        if (positionsScrollRW != null) {
            positionsScrollRW.setVisibility(category.equals(KATEGORIJE[4]) || category.equals(KATEGORIJE[11]) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called by the entry fragment after a successful save and by setDownLinkTitle. It restores
     * the add button, applies the category rule to the list again and removes the "N_P" fragment
     * if one is attached.
     */
    @Override
    public void closeFragment() {
        fab.setVisibility(View.VISIBLE);


        showPositionsUnlessChequesOrInstalments(categoriesScrollTextView.getText().toString());

        Fragment fragment = fragmentManager.findFragmentByTag("N_P");

        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }

    }

    /**
     * Appends the saved position with its edit area closed and redraws the whole list.
     */
    @Override
    public void notifyAdapter(String pozicija, String kategorija) {
        positionData.add(new PositionItemEdit(kategorija, pozicija, false));
        positionsScrollAdapterEdit.notifyDataSetChanged();

        fab.setVisibility(View.VISIBLE);

    }

    private void clearBackStack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }


    /**
     * The month's total for the position is read before its rows are deleted, so the info dialog
     * can report the amount that went with it. The table delete uses the name at swipedPos, and
     * only after that is this index removed from the list.
     */
    @Override
    public void onOKClick() {

        long fullAmount = TabelaKategorija.getTotalSumForMonthForPosition(this, positionData.get(swipedPos).getPozicija(),
                DatesHandler.getStringYearFromMills(System.currentTimeMillis()), DatesHandler.getStringMonthFromMills(System.currentTimeMillis()));
        dialogs.showInfoDialog(getString(R.string.warning), getString(R.string.amount) + ": " + fullAmount + " " + getString(R.string.deleted) + " " + getString(R.string.for_current_month), "OK");




            tabelaKategorija.deletePozicija(positionData.get(swipedPos).getPozicija(), DatesHandler.getIntYearFromMills(System.currentTimeMillis()), DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));


        positionData.remove(swipedPos);
        positionsScrollAdapterEdit.notifyDataSetChanged();
    }

    /**
     * A full redraw brings back the row the swipe moved off screen, because the row was never
     * removed from positionData.
     */
    @Override
    public void onCancelClick() {

        positionsScrollAdapterEdit.notifyDataSetChanged();

    }


    @Override
    public void onDownItemClick(int position) {

    }

    @Override
    public void onConfirmationDialogYesClick() {

    }

    @Override
    public void onConfirmationDialogNoClick() {

    }
}
