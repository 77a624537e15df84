/*
 * Shows a form for naming a new position in the category passed under "kategory" and saves the
 * name to TabelaKategorija. onCreateView takes the host context as its OnButtonClick listener, and
 * onViewCreated reads the category and wires the save button. saveNewPositionInDB rejects an empty
 * name and a name that readRow already finds for the current year and month. Otherwise it inserts
 * a NewPosition stamped with the current time. After a successful insert the host gets
 * closeFragment and then notifyAdapter; a failed insert only shows a toast.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.utils.Dialogs;

public class NewPositionEnrtyFragment extends Fragment {

    Button saveNewPositionButton;
    private EditText newPositionNameTextView;
    private String kategory;
    private OnButtonClick onButtonClickListener;
    private Dialogs dialogs;

    public NewPositionEnrtyFragment() {
    }

    public interface OnButtonClick {
        void closeFragment();

        void notifyAdapter(String pozicija, String kategorija);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity must implement OnButtonClick, otherwise this cast throws a
        // ClassCastException. Doing it here sets the listener before the save button can be
        // pressed.
        onButtonClickListener = (OnButtonClick) getContext();
        dialogs = new Dialogs(getContext());

        return inflater.inflate(R.layout.activity_unos_potrosnje_ili_nove_pozicije, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            kategory = getArguments().getString("kategory");

        }

        newPositionNameTextView = view.findViewById(R.id.newPositionNameTextView);

        ((Button) view.findViewById(R.id.saveNewPositionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNewPositionInDB(newPositionNameTextView.getText().toString());

            }
        });

    }

    private void saveNewPositionInDB(String pozicija) {

        if (thereIsEmptyField()) {
            Toast.makeText(getContext(), getResources().getString(R.string.fill_all_fiekds), Toast.LENGTH_SHORT).show();
            return;
        }

        TabelaKategorija tabelaKategorija = new TabelaKategorija(getContext());


            TabelaKategorija[] proveri = tabelaKategorija.readRow(getContext(), pozicija, String.valueOf(ConsumptionEdit.getCurrentYearFromMills(System.currentTimeMillis())), String.valueOf(ConsumptionEdit.getCurrentMonthFromMills(System.currentTimeMillis())));

            // The duplicate check covers only the current year and month, so a name used in an
            // earlier month can be added again.
            if (proveri.length > 0) {
                dialogs.showToast(R.string.pozicija_exists);
                return;
            } else if (tabelaKategorija.insertNewPositionToTabelaKategorija(new NewPosition(kategory, pozicija, System.currentTimeMillis()))) {

                // closeFragment runs before notifyAdapter, so the fragment is removed first and
                // the new row is then appended to the host's list.
                onButtonClickListener.closeFragment();
                onButtonClickListener.notifyAdapter(pozicija, kategory);
            } else {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }


    /**
     * This method checks the position name field at the fragment
     *
     * @return true - if the field is empty
     * false in other case
     */
    public boolean thereIsEmptyField() {

        // Only an exactly empty string counts as empty, so a name made only of spaces passes this
        // check.
        if (newPositionNameTextView.getText().toString().equals("")) {
            return true;
        }
        return false;
    }
}
