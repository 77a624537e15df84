/*
 * A form fragment for creating, editing or deleting an obustava: a name, a total amount, a number
 * of installments and a first due date. Saving validates the fields and refuses a name that
 * already has rows in TabelaObustava. It then inserts one row per installment, each with the total
 * split evenly and a due date a whole number of months after the first. When the "ob" argument
 * names an existing entry, the form loads that entry, locks the name and shows edit and delete
 * buttons in place of save. Every successful save or delete ends by calling the host's
 * OnButtonClick, so the host context must implement it.
 */
package com.syrodex.premiumbudget.consumption.obustave2;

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
import com.syrodex.premiumbudget.core.TabelaObustava;
import com.syrodex.premiumbudget.utils.DatesHandler;
import com.syrodex.premiumbudget.utils.Dialogs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ObustaveNewEntryFragment extends Fragment implements Dialogs.OnConfirmationDialogClick {
    TextView nazivObustaveTextView;
    TextView obustavaPrvoDospeceTextView;
    TextView obustavaIznosTextView;
    TextView obustavaBrojRataTextView;
    /**
     * Written by getMils on each successful parse and returned by it.
     */
    Long millis;
    /**
     * Day, calendar month (1-based) and year of the last date picked, written in onDateSet.
     */
    int dan;
    private String nazivObustave;
    int mesec;
    int godina;


    Button obustavaSacuvajButton;
    Button obustavaSacuvajIzmeneButton;
    Button obrisObustavuButton;
    Button pozicijaSacuvajIzmeneButton;

    private Dialogs dialogs;
    AlertDialog dialogDelete;

    ObustaveNewEntryFragment.OnButtonClick onButtonClickListener;
    Toast toast;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Throws ClassCastException unless the host implements OnButtonClick.
        onButtonClickListener = (OnButtonClick) getContext();
        return inflater.inflate(R.layout.activity_unos_nove_obustave, container, false);
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nazivObustaveTextView = view.findViewById(R.id.nazivObustaveTextView);
        obustavaPrvoDospeceTextView = view.findViewById(R.id.obustavaPrvoDospeceTextView);
        obustavaIznosTextView = view.findViewById(R.id.obustavaIznosTextView);
        obustavaBrojRataTextView = view.findViewById(R.id.obustavaBrojRataTextView);
        obustavaSacuvajButton = view.findViewById(R.id.obustavaSacuvajButton);

        obrisObustavuButton = view.findViewById(R.id.obrisObustavuButton);
        obustavaSacuvajIzmeneButton = view.findViewById(R.id.pozicijaSacuvajIzmeneButton);
        // New-entry mode by default: only the save button is visible; the argument check below
        // swaps the buttons for edit mode.
        obustavaSacuvajIzmeneButton.setVisibility(View.INVISIBLE);
        obrisObustavuButton.setVisibility(View.INVISIBLE);
        obustavaSacuvajButton.setVisibility(View.VISIBLE);


        // Shared by the date listeners, so the picker opens at the last picked or loaded date.
        final Calendar myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Same pattern that getMils parses; a picked day 5 with month index 2 shows as
                // "05/03/" and the year.
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                myCalendar.set(year, month, dayOfMonth);
                obustavaPrvoDospeceTextView.setText(sdf.format(myCalendar.getTime()));
                godina = year;
                // DatePicker months run from 0 to 11, so 1 is added to store the calendar month.
                mesec = month + 1;
                dan = dayOfMonth;
            }
        };
        obustavaPrvoDospeceTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // With empty text the picker opens at the calendar's current date. Otherwise the
                // shown text is parsed first so the picker opens on it; if anything throws, the
                // exception is swallowed and no picker opens.
                if (hasFocus && obustavaPrvoDospeceTextView.getText().toString().equals("")) {

                    new DatePickerDialog(getContext(), dateSetListener, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                } else if (hasFocus) {
                    try {
                        long mils = getMils(obustavaPrvoDospeceTextView.getText().toString());
                        myCalendar.setTimeInMillis(mils);
                        new DatePickerDialog(getContext(), dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    } catch (Exception e) {

                    }
                }
            }
        });
        obustavaPrvoDospeceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap clears the field and reopens the picker, so the field stays blank until a
                // date is set.
                obustavaPrvoDospeceTextView.setText("");
                new DatePickerDialog(getContext(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        if (getArguments() != null) {

            if (getArguments().get("ob") != "") {
                obustavaSacuvajIzmeneButton.setVisibility(View.VISIBLE);
                obrisObustavuButton.setVisibility(View.VISIBLE);
                obustavaSacuvajButton.setVisibility(View.INVISIBLE);
                // readRow returns the stored rows for this name, and the form is filled from the
                // first one.
                String tekstObustava = String.valueOf(getArguments().get("ob"));
                TabelaObustava tabelaObustava = new TabelaObustava(getContext());
                TabelaObustava[] promeneObustava = tabelaObustava.readRow(getContext(), tekstObustava);
                nazivObustaveTextView.setText(promeneObustava[0].getNazivObustave());
                // Built without zero padding, e.g. day 5 and month 3 give "5/3/"; getMils still
                // parses it because SimpleDateFormat reads single-digit numbers for dd and MM.
                obustavaPrvoDospeceTextView.setText(String.valueOf(promeneObustava[0].getDan()) + "/" + String.valueOf(promeneObustava[0].getMesec()) + "/" + String.valueOf(promeneObustava[0].getGodina()));
                obustavaIznosTextView.setText(String.valueOf(promeneObustava[0].getIznos()));
                obustavaBrojRataTextView.setText(String.valueOf(promeneObustava[0].getBrojRata()));

                // The name is locked because delete and re-save both find the rows by it.
                nazivObustaveTextView.setEnabled(false);

            }
        }


        obustavaSacuvajButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveObustavaNow(v);
            }
        });
        obustavaSacuvajIzmeneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabelaObustava tabelaObustava = new TabelaObustava(getContext());
                // Validation runs before the delete, so invalid input leaves the stored rows
                // untouched.
                if (thereIsEmptyField()) {
                    showToast(getResources().getString(R.string.fill_all_fiekds));
                } else {
                    nazivObustave = nazivObustaveTextView.getText().toString();
                    // Every row under the name is removed first, so the existing-name check in
                    // saveObustavaNow passes and the entry is rebuilt from the form.
                    tabelaObustava.delete(nazivObustave);
                    saveObustavaNow(view);

                }
            }
        });

        obrisObustavuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs = new Dialogs(getContext());
                // This fragment is the dialog's callback; the dialog is kept so the No answer can
                // dismiss it.
                dialogDelete = dialogs.showConfirmationDialog(R.string.delete_item, R.string.are_you_sure_delete, R.string.delete_yes, R.string.no, ObustaveNewEntryFragment.this);

            }
        });


    }

    @Override
    public void onConfirmationDialogYesClick() {
        // Deletes every row under the shown name, then tells the host.
        nazivObustave = nazivObustaveTextView.getText().toString();
        (new TabelaObustava(getContext())).delete(nazivObustave);
        onButtonClickListener.onButtonClick();
    }

    @Override
    public void onConfirmationDialogNoClick() {
        dialogDelete.dismiss();
    }


    /**
     * Parses dd/MM/yyyy in the default time zone, giving midnight of that day in milliseconds.
     */
    public Long getMils(String str) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date dates = null;
        try {
            dates = format.parse(str);
            millis = dates.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public void clearFields() {
        nazivObustaveTextView.setText("");
        obustavaPrvoDospeceTextView.setText("");
        obustavaIznosTextView.setText("");
        obustavaBrojRataTextView.setText("");
    }

    /**
     * Each field must be non-empty. Count and amount must match "0*[1-9]\\d{0,17}": optional
     * leading zeros, then a positive integer of at most 18 digits, which fits in a long. So "0",
     * "-5" and "2.5" fail, while "007" passes. Rejecting a zero count also keeps the division in
     * saveObustavaNow from dividing by zero.
     */
    public boolean thereIsEmptyField() {
        if (nazivObustaveTextView.getText().toString().equals("") ||
                obustavaPrvoDospeceTextView.getText().toString().equals("") ||
                obustavaIznosTextView.getText().toString().equals("") ||
                obustavaBrojRataTextView.getText().toString().equals("") ||
                !obustavaBrojRataTextView.getText().toString().matches("0*[1-9]\\d{0,17}") ||
                !obustavaIznosTextView.getText().toString().matches("0*[1-9]\\d{0,17}")
        ) {
            return true;
        } else {
            return false;
        }
    }

    private void showToast(String toastEntry) {
        // Cancelling the previous toast makes a new message replace it instead of waiting in the
        // queue.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(getContext(), toastEntry, Toast.LENGTH_SHORT);
        toast.show();
    }

    public long getNextMonth(long date, int months) {
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTimeInMillis(date);
        // Calendar.add clamps the day to the target month's length, so a due date on day 31 plus
        // one month falls on the last day of a 30-day month.
        tmpCal.add(Calendar.MONTH, months);
        return tmpCal.getTimeInMillis();
    }

    public void saveObustavaNow(View v) {
        if (thereIsEmptyField()) {
            showToast(getResources().getString(R.string.fill_all_fiekds));
        } else {
            nazivObustave = nazivObustaveTextView.getText().toString();
            long prvoDospeceMill = getMils(obustavaPrvoDospeceTextView.getText().toString());
            long obustavaIznos = Long.valueOf(obustavaIznosTextView.getText().toString());
            long obustavaBrojRata = Long.valueOf(obustavaBrojRataTextView.getText().toString());
            // Integer division drops the remainder: a total of 1000 over 3 installments stores 333
            // per row.
            long obustavaIznosRate = obustavaIznos / obustavaBrojRata;
            TabelaObustava tabelaObustava = new TabelaObustava(getContext());
            TabelaObustava[] promeneIznosObustava = tabelaObustava.readRow(getContext(), nazivObustave);
            // Any existing row with this name stops the save, so names stay unique.
            if (promeneIznosObustava.length > 0) {
                showToast(getResources().getString(R.string.obustava_exist));
            } else {
                long dospeceMill = prvoDospeceMill;
                // Installment i is due i months after the first due date. Each date is counted
                // from the first date, not from the previous one, so a day clamped in a short
                // month returns to day 31 in the next long month.
                for (int i = 0; i < obustavaBrojRata; i++) {
                    // The same TabelaObustava object is reused; every field is set again before
                    // each insert.
                    tabelaObustava.setNazivObustave(nazivObustave);
                    tabelaObustava.setPrvoDospece(prvoDospeceMill);
                    tabelaObustava.setDospece(dospeceMill);
                    tabelaObustava.setIznos(obustavaIznos);
                    tabelaObustava.setBrojRata(obustavaBrojRata);
                    tabelaObustava.setIznosRate(obustavaIznosRate);

                    tabelaObustava.setGodina(DatesHandler.getIntYearFromMills(dospeceMill));
                    tabelaObustava.setMesec(DatesHandler.getIntMonthFromMills(dospeceMill));
                    tabelaObustava.setDan(DatesHandler.getIntDayFromMills(dospeceMill));

                    tabelaObustava.insertToTabelaObustava();
                    dospeceMill = getNextMonth(prvoDospeceMill, i + 1);
                }
                // The form is cleared and the host notified only after all installments are
                // inserted.
                clearFields();
                onButtonClickListener.onButtonClick();


            }
        }
    }

    /**
     * The host reacts after a save or a confirmed delete.
     */
    public interface OnButtonClick {
        public void onButtonClick();
    }
}
