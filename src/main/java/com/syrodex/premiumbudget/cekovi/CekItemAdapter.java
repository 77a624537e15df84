/*
 * Binds an array of TabelaCekova cheque rows to list rows that show the serial number, trader,
 * amount, and the day, month and year as separate fields. Each row view is inflated once. Its
 * child TextViews are cached in an ItemHolder stored as the view's tag and reused when the list
 * passes a recycled view back in. Clicking a row hands the row's current serial number to the host
 * activity through NewCheque, which the Context given to the constructor must implement. The date
 * fields turn gray once the cheque's date is before today.
 */
package com.syrodex.premiumbudget.cekovi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.utils.DatesHandler;

public class CekItemAdapter extends ArrayAdapter<TabelaCekova> {

    /**
     * The same array given to the superclass; getView indexes it directly by list position, so the
     * position must be within its length.
     */
    private TabelaCekova items[] = null;
    private int resource;
    private Context context;
    FragmentManager fragmentManager;
    NewCheque newChequeListener;

    public CekItemAdapter(@NonNull Context context, int resource, TabelaCekova[] items, FragmentManager fragmentManager) {
        super(context, resource, items);
        this.resource = resource;
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;

        // The cast throws ClassCastException unless the context implements NewCheque; getView also
        // casts the context to Activity to get the inflater.
        newChequeListener = (NewCheque) context;
    }

    @Override
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.O)
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ItemHolder holder = null;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder and click listener are created once here.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(resource, parent, false);

            holder = new ItemHolder();
            holder.serijskiBrojTextView = (TextView) view.findViewById(R.id.serijskiBrojTextView);
            holder.trgovacTextView = (TextView) view.findViewById(R.id.trgovacTextView);
            holder.iznosTextView = (TextView) view.findViewById(R.id.iznosTextView);
            holder.dayTextView = (TextView) view.findViewById(R.id.dayTextView);
            holder.monthTextView = (TextView) view.findViewById(R.id.monthTextView);
            holder.yearTextView = (TextView) view.findViewById(R.id.yearTextView);

            // The listener reads from the holder tied to this view, and the holder travels with
            // the view on reuse, so a click reports the serial currently bound rather than the one
            // at inflation.
            final ItemHolder finalHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newChequeListener.openNewChequeEntryFragment(finalHolder.serijskiBrojTextView.getText().toString());

                    String serijalniBroj = ((TextView) v.findViewById(R.id.serijskiBrojTextView)).getText().toString();
                    String trgovac = ((TextView) v.findViewById(R.id.trgovacTextView)).getText().toString();
                    String dan = ((TextView) v.findViewById(R.id.dayTextView)).getText().toString();
                    String mesec = ((TextView) v.findViewById(R.id.monthTextView)).getText().toString();
                    String godina = ((TextView) v.findViewById(R.id.yearTextView)).getText().toString();
                    int iznos = Integer.valueOf(((TextView) v.findViewById(R.id.iznosTextView)).getText().toString());
                    Integer.valueOf(dan);
                    Integer.valueOf(mesec);
                    Integer.valueOf(godina);
                }
            });
            view.setTag(holder);
        } else {
            // For a recycled view, the holder cached in the tag already points at its TextViews.
            holder = (ItemHolder) view.getTag();
        }

        TabelaCekova item = items[position];
        holder.serijskiBrojTextView.setText(item.getSerijskiBroj());
        holder.trgovacTextView.setText(item.getTrgovac());
        holder.iznosTextView.setText(String.valueOf(item.getIznos()));
        holder.dayTextView.setText(String.valueOf(item.getDan()));
        holder.monthTextView.setText(String.valueOf(item.getMesec()));
        holder.yearTextView.setText(String.valueOf(item.getGodina()));

        //Podesavanje boje teksta u zavisnosti da li je cek diskontovan/namiren ili je u postupku diskontovanja/naplate
        String dan = holder.dayTextView.getText().toString();
        String mesec = holder.monthTextView.getText().toString();
        String godina = holder.yearTextView.getText().toString();
        // Read once so that today's year, month and day all come from one instant.
        long currentTimeMillis = System.currentTimeMillis();

        // Packs each date as year*10000 + month*100 + day, so day 5 of month 3 becomes the year
        // followed by 0305; because month and day stay below 100, comparing the packed integers
        // orders dates the same as the calendar does. Only dates strictly before today go gray.
        if (Integer.valueOf(godina) * 10000 + Integer.valueOf(mesec) * 100 + Integer.valueOf(dan)
                < DatesHandler.getIntYearFromMills(currentTimeMillis) * 10000
                + DatesHandler.getIntMonthFromMills(currentTimeMillis) * 100
                + DatesHandler.getIntDayFromMills(currentTimeMillis)) {
            holder.dayTextView.setTextColor(Color.GRAY);
            holder.monthTextView.setTextColor(Color.GRAY);
            holder.yearTextView.setTextColor(Color.GRAY);

        } else {
            // A recycled row may have been grayed for an earlier item, so the default color is
            // restored by copying the trader field's colors.
            holder.dayTextView.setTextColor(holder.trgovacTextView.getTextColors());
            holder.monthTextView.setTextColor(holder.trgovacTextView.getTextColors());
            holder.yearTextView.setTextColor(holder.trgovacTextView.getTextColors());
        }

        return view;
    }

    /**
     * Caches the row's TextViews so findViewById runs only when a row is first inflated.
     */
    private static class ItemHolder {
        TextView serijskiBrojTextView;
        TextView trgovacTextView;
        TextView iznosTextView;
        TextView dayTextView;
        TextView monthTextView;
        TextView yearTextView;
    }

    /**
     * Callback that opens the cheque entry screen for a given serial number; the host activity
     * implements it.
     */
    public interface NewCheque{
        void openNewChequeEntryFragment(String serijskiBroj);
    }
}
