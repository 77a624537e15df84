/*
 * Builds PositionItem lists for one category from the current month's rows read through
 * TabelaKategorija, copying category, position, amount and date and starting each item with its
 * entry field closed. getData returns a new list, while refreshData clears and refills the list it
 * is given, which keeps an adapter holding that list in step.
 */
package com.syrodex.premiumbudget.consumption.consumptionMain;

import android.content.Context;

import com.syrodex.premiumbudget.core.TabelaKategorija;

import java.util.ArrayList;
import java.util.List;

public class PositionScrollGalery {

        private TabelaKategorija table;
        private TabelaKategorija[] items;
        private List data;

    /**
     * Returns a new instance on every call, so no state is shared between calls.
     */
    public static PositionScrollGalery get(){
        return new PositionScrollGalery();
    }

    public List<PositionItem> getData(Context context, String kategorija){

        table = new TabelaKategorija(context);
        items = table.readItemsForTekuciMesec(context, kategorija);
        data = new ArrayList();

        for (int i = 0; i < items.length; i++) {
            data.add(new PositionItem(items[i].getKategorija(),
                    items[i].getPozicija(),
                    items[i].getIznos(),
                    items[i].getDatum(),
                    false));
        }
        return data;
    }

    //method for refreshing galery, refills the given list
    public List<PositionItem> refreshData(Context context, String kategorija, List<PositionItem> data){

        table =  new TabelaKategorija(context);
        items = table.readItemsForTekuciMesec(context, kategorija);
        data.clear();

        // Each row becomes one item, in the order the table returns them.
        for (int i = 0; i < items.length; i++) {
            data.add(new PositionItem(items[i].getKategorija(),
                    items[i].getPozicija(),
                    items[i].getIznos(),
                    items[i].getDatum(),
                    false));
        }
        return data;
    }


}
