/*
 * A form for creating, editing or deleting one cheque stored through TabelaCekova. An "sb"
 * argument holding a serial number switches it to edit mode: the stored row fills the fields, the
 * serial field is locked, and the save-changes and delete buttons replace the create button.
 * Otherwise it inserts a new row after checking that every field is filled and the serial is not
 * already taken. Due dates come from a DatePickerDialog whose listener writes the text as
 * dd/MM/yyyy and keeps the year, month and day in fields. After each save, update or confirmed
 * delete, the host activity is told through OnButtonClick.
 */
package com.syrodex.premiumbudget.consumption.cekovi2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.utils.DatesHandler;
import com.syrodex.premiumbudget.utils.Dialogs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ChequeNewEntryFragment extends Fragment implements Dialogs.OnConfirmationDialogClick {

    private TextView serijskiBroj2TextView;
    private TextView dospece2TextView;
    private TextView iznos2TextView;
    private TextView trgovac2TextView;
    private Button sacuvajButton2;
    String serijskiBroj2;
    /**
     * The due date in milliseconds, parsed from the date text when saving.
     */
    long dospece;
    long iznos;
    String trgovac2;
    /**
     * Set only by the date picker listener, with mesec 1-based.
     */
    int godina;
    int mesec;
    int dan;
    long millis;
    /**
     * The last toast shown, kept so showToast can cancel it.
     */
    Toast toast;
    OnButtonClick onButtonClickListener;
    private Dialogs dialogs;
    AlertDialog dialogDelete;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must implement OnButtonClick or this cast throws.
        onButtonClickListener = (OnButtonClick) getContext();

        return inflater.inflate(R.layout.activity_unos_novog_ceka2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        serijskiBroj2TextView = (TextView) view.findViewById(R.id.serijskiBroj2TextView);
        dospece2TextView = (TextView) view.findViewById(R.id.dospece2TextView);
        iznos2TextView = (TextView) view.findViewById(R.id.iznos2TextView);
        trgovac2TextView = (TextView) view.findViewById(R.id.obustavaBrojRataTextView);
        sacuvajButton2 = (Button) view.findViewById(R.id.sacuvajButton2);
        Button izmeniButton = (Button) view.findViewById(R.id.pozicijaSacuvajIzmeneButton);
        Button obrisCekButton = (Button) view.findViewById(R.id.obrisCekButton);
        // Looked up by the same id as izmeniButton, so both names refer to one button: the one
        // made visible in edit mode, whose click saves changes.
        Button sacuvajIzmeneButton2 = (Button) view.findViewById(R.id.pozicijaSacuvajIzmeneButton);

        izmeniButton.setVisibility(View.INVISIBLE);
        obrisCekButton.setVisibility(View.INVISIBLE);
        sacuvajButton2.setVisibility(View.VISIBLE);

        // Shared by the listener and by the focus and click handlers, so each dialog opens on the
        // last date picked or parsed, starting from now.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dospece2TextView.setText(sdf.format(myCalendar.getTime()));

                ChequeNewEntryFragment.this.godina = year;
                // DatePicker months start at 0, so choosing the third month gives monthOfYear 2
                // and mesec 3.
                ChequeNewEntryFragment.this.mesec = monthOfYear + 1;
                ChequeNewEntryFragment.this.dan = dayOfMonth;

            }
        };

        dospece2TextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus with empty text, the dialog opens at myCalendar; with text present,
                // myCalendar first moves to the parsed date. If parsing throws, no dialog opens.
                if (hasFocus && dospece2TextView.getText().toString().equals("")) {

                    new DatePickerDialog(getContext(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                } else if (hasFocus) {
                    try {
                        long millis = DatesHandler.getMillis(dospece2TextView.getText().toString());
                        myCalendar.setTimeInMillis(millis);

                        new DatePickerDialog(getContext(), date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                    } catch (Exception e) {
                        //do nothing
                    }
                }
            }
        });

        dospece2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click clears the date first, so a cancelled dialog leaves the field empty and
                // saving will then report an empty field.
                dospece2TextView.setText("");
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Edit mode starts whenever arguments exist and "sb" is anything but the empty string,
        // including a missing key, which String.valueOf turns into "null".
        if (getArguments() != null && !"".equals(getArguments().get("sb"))) {

            izmeniButton.setVisibility(View.VISIBLE);
            obrisCekButton.setVisibility(View.VISIBLE);
            sacuvajButton2.setVisibility(View.INVISIBLE);
            String sb = String.valueOf(getArguments().get("sb"));
            // Requires a stored row with this serial; the first row returned fills the form.
            TabelaCekova[] cekovas = new TabelaCekova(getContext()).readRow(getContext(), sb);
            serijskiBroj2TextView.setText(cekovas[0].getSerijskiBroj());
            trgovac2TextView.setText(cekovas[0].getTrgovac());
            // Shown as day/month/year without zero padding; a later update splits this text at
            // "/".
            dospece2TextView.setText(String.valueOf(cekovas[0].getDan()) + "/" + String.valueOf(cekovas[0].getMesec()) + "/" + String.valueOf(cekovas[0].getGodina()));
            iznos2TextView.setText(String.valueOf(cekovas[0].getIznos()));
            // The serial is the key used for update and delete, so it is made uneditable.
            serijskiBroj2TextView.setEnabled(false);
        }

        sacuvajButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thereIsEmptyField()) {
                    String message = getResources().getString(R.string.fill_all_fiekds);
                    showToast(message);
                } else {
                    serijskiBroj2 = serijskiBroj2TextView.getText().toString();
                    trgovac2 = trgovac2TextView.getText().toString();
                    dospece = DatesHandler.getMillis(dospece2TextView.getText().toString());
                    // The amount text must parse as a long.
                    iznos = Long.valueOf(iznos2TextView.getText().toString());

                    TabelaCekova tabelaCekova = new TabelaCekova(getContext());
                    // Any stored row with the same serial blocks the insert, and only a toast is
                    // shown.
                    int count = tabelaCekova.readRow(getContext(), serijskiBroj2).length;

                    if (count > 0) {
                        String message = getResources().getString(R.string.cheque_exist);
                        showToast(message);
                    } else {
                        tabelaCekova.setSerijskiBroj(serijskiBroj2);
                        tabelaCekova.setTrgovac(trgovac2);
                        tabelaCekova.setDospece(dospece);
                        tabelaCekova.setIznos(iznos);
                        // These values come from the last date chosen in the picker, not from the
                        // date text.
                        tabelaCekova.setGodina(godina);
                        tabelaCekova.setMesec(mesec);
                        tabelaCekova.setDan(dan);
                        tabelaCekova.insertToTabelaCekova();
                        clearFields();

                        // The fields are cleared before the host is notified.
                        onButtonClickListener.onButtonClick();
                    }
                }
            }
        });

        sacuvajIzmeneButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabelaCekova tabelaCekova = new TabelaCekova(getContext());
                // Year, month and day come from the date text split at "/". For dd/MM/yyyy, index
                // 2 is the year, 1 the month and 0 the day, so "07/03/yyyy" gives day "07" and
                // month "03". The text must contain two slashes.
                tabelaCekova.update(String.valueOf(serijskiBroj2TextView.getText()), String.valueOf(dospece2TextView.getText()),
                        String.valueOf(iznos2TextView.getText()), String.valueOf(trgovac2TextView.getText()), String.valueOf(dospece2TextView.getText()).split("/")[2]
                        , String.valueOf(dospece2TextView.getText()).split("/")[1]
                        , String.valueOf(dospece2TextView.getText()).split("/")[0]);

                onButtonClickListener.onButtonClick();
            }
        });

        obrisCekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs = new Dialogs(getContext());
                // This fragment receives the yes or no answer; the dialog is kept so the no answer
                // can dismiss it.
                dialogDelete = dialogs.showConfirmationDialog(R.string.delete_item
                        , R.string.are_you_sure_delete
                        , R.string.delete_yes, R.string.no
                        , ChequeNewEntryFragment.this);
            }
        });

    }

    @Override
    public void onConfirmationDialogYesClick() {
        // Deletes by the serial shown in the locked serial field.
        new TabelaCekova(getContext()).delete(String.valueOf(serijskiBroj2TextView.getText()));
        onButtonClickListener.onButtonClick();
    }

    @Override
    public void onConfirmationDialogNoClick() {
        dialogDelete.dismiss();
    }

    public void clearFields() {
        serijskiBroj2TextView.setText("");
        trgovac2TextView.setText("");
        dospece2TextView.setText("");
        iznos2TextView.setText("");
    }

    /**
     * True when any of the four fields has empty text.
     */
    public boolean thereIsEmptyField() {
        return serijskiBroj2TextView.getText().toString().equals("") ||
                dospece2TextView.getText().toString().equals("") ||
                iznos2TextView.getText().toString().equals("") ||
                trgovac2TextView.getText().toString().equals("");
    }

    private void showToast(String message) {

        // Cancels the previous toast so repeated messages replace one another instead of queuing.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Host callback run after a cheque is saved, updated or deleted.
     */
    public interface OnButtonClick{
        void onButtonClick();
    }
}
