/*
 * Renders each TabelaObustava record as a list row showing its name, installment amount and day,
 * month and year, reusing recycled rows through a holder of view references stored in the row's
 * tag. The constructor needs the context to be an Activity that implements NewObustava, because it
 * is cast to that interface for row clicks and to Activity for its inflater. Tapping a row reads
 * the name the row currently shows and hands it to the hosting activity. Dates falling earlier in
 * the current month are drawn in gray.
 */
package com.syrodex.premiumbudget.obustave;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaObustava;
import com.syrodex.premiumbudget.utils.DatesHandler;

public class ObustavaItemAdapter extends ArrayAdapter<TabelaObustava> {

    private Context context;
    private int resource;
    /**
     * This is the same array given to the superclass, so the positions the adapter reports index
     * it directly.
     */
    private TabelaObustava[] tabelaObustavaItems;
    NewObustava newObustavaListener;

    public ObustavaItemAdapter(@NonNull Context context, int resource, TabelaObustava[] tabelaObustavaItems) {
        super(context, resource, tabelaObustavaItems);

        this.resource = resource;
        this.context = context;
        this.tabelaObustavaItems = tabelaObustavaItems;
        // The cast throws ClassCastException when the context does not implement NewObustava.
        newObustavaListener = (NewObustava)context; //send instance of activity to the interface
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View obustaveRowView = convertView;
        ItemHolder itemHolder;
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        //inflate and cache the views only when there is no recycled row view
        if(obustaveRowView == null) {
            //connect layout and java component
            obustaveRowView = inflater.inflate(resource, parent, false );

            itemHolder = new ItemHolder();

            itemHolder.nazivObustaveTextView = (TextView)obustaveRowView.findViewById(R.id.nazivObustaveTextView);
            itemHolder.rataObustaveTextView = (TextView)obustaveRowView.findViewById(R.id.rataObustaveTextView);
            itemHolder.obustavaBrojRataTextView = (TextView)obustaveRowView.findViewById(R.id.obustavaBrojRataTextView);

            itemHolder.dayTextView = (TextView)obustaveRowView.findViewById(R.id.dayTextView);
            itemHolder.monthTextView = (TextView)obustaveRowView.findViewById(R.id.monthTextView);
            itemHolder.yearTextView = (TextView)obustaveRowView.findViewById(R.id.yearTextView);

            itemHolder.obustaveItemLayout = (LinearLayout)obustaveRowView.findViewById(R.id.obustaveItemLayout);

            //set on click listener on ListView row
            obustaveRowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //on Row click get name of item
                    TextView nazivObustaveTextView = v.findViewById(R.id.nazivObustaveTextView);
                    // The name is read from the tapped row at click time, so a recycled row
                    // reports the item it currently shows rather than the one it was inflated for.
                    String nazivObustave = nazivObustaveTextView.getText().toString();

                    newObustavaListener.openNewObustavaEntryFragment(nazivObustave);
                }
            });

            // Storing the holder on the row lets a recycled row skip the findViewById lookups on
            // its next bind.
            obustaveRowView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) obustaveRowView.getTag();
        }

        TabelaObustava tabelaObustava = tabelaObustavaItems[position];

        itemHolder.nazivObustaveTextView.setText(tabelaObustava.getNazivObustave());
        itemHolder.rataObustaveTextView.setText(String.valueOf(tabelaObustava.getIznosRate()));

        itemHolder.dayTextView.setText(String.valueOf(tabelaObustava.getDan()));
        itemHolder.monthTextView.setText(String.valueOf(tabelaObustava.getMesec()));
        itemHolder.yearTextView.setText(String.valueOf(tabelaObustava.getGodina()));

        // The colors were reset to the name's colors above so that a recycled row grayed for an
        // earlier item does not stay gray; the date text is read back as strings for comparison.
        String obustavaDay = itemHolder.dayTextView.getText().toString();
        String obustavaMonth = itemHolder.monthTextView.getText().toString();
        String obustavaYear = itemHolder.yearTextView.getText().toString();

        //if the obustava date is in the current month and before the current day,
        //change color to gray, else keep the color of the name
        itemHolder.dayTextView.setTextColor(itemHolder.nazivObustaveTextView.getTextColors());
        itemHolder.monthTextView.setTextColor(itemHolder.nazivObustaveTextView.getTextColors());
        itemHolder.yearTextView.setTextColor(itemHolder.nazivObustaveTextView.getTextColors());
        long timeNow = System.currentTimeMillis();

        // Year and month are compared by string equality with today's text, and only when both
        // match does the day decide. Example: an item dated day 3 of the current month, shown on
        // day 10, gives 3 < 10, so its date turns gray; one dated day 10 or later, or in any other
        // month, keeps the reset color.
        if (obustavaYear.equals(DatesHandler.getStringYearFromMills(timeNow)) && obustavaMonth.equals(DatesHandler.getStringMonthFromMills(timeNow))) {
            // Integer.valueOf throws NumberFormatException if the day text is not a plain integer.
            int obustDan = Integer.valueOf(obustavaDay);
            int todayDan = Integer.valueOf(DatesHandler.getStringDayFromMills(timeNow));
            if(obustDan < todayDan) {
                itemHolder.dayTextView.setTextColor(Color.GRAY);
                itemHolder.monthTextView.setTextColor(Color.GRAY);
                itemHolder.yearTextView.setTextColor(Color.GRAY);
            }
        }



        return obustaveRowView;
    }

    //item holder class
    private static class ItemHolder {
        TextView nazivObustaveTextView;
        TextView rataObustaveTextView;
        TextView obustavaBrojRataTextView;

        TextView dayTextView;
        TextView monthTextView;
        TextView yearTextView;

        LinearLayout obustaveItemLayout;

    }

    //communication interface with the hosting activity
    public interface NewObustava {
        //interface method which will open ObustavaEntryFragment
        void openNewObustavaEntryFragment(String nazivObustave);
    }
}
