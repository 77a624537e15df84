/*
 * Builds PositionItemEdit rows, each with its edit area closed, from the positions
 * TabelaKategorija returns for a category in the current month. get() returns a fresh instance on
 * every call, so no state is shared between calls. getData creates a new list. refreshData clears
 * and refills the list it is given and returns that same object, so a caller can keep one list
 * bound to its adapter.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

import android.content.Context;

import com.syrodex.premiumbudget.core.TabelaKategorija;

import java.util.ArrayList;
import java.util.List;

public class PositionScrollGaleryEdit {

    private List<PositionItemEdit> data;
    private TabelaKategorija[] items;
    private TabelaKategorija table;

    public static PositionScrollGaleryEdit get() {
        return new PositionScrollGaleryEdit();
    }

    public List<PositionItemEdit> getData(Context context, String kategorija) {
        table = new TabelaKategorija(context);
        items = table.readItemsForTekuciMesec(context, kategorija);

        data = new ArrayList<>();

        for (int i = 0; i < items.length; i++) {
            data.add(new PositionItemEdit(items[i].getKategorija(), items[i].getPozicija(), false));
        }

        return data;
    }

    public List<PositionItemEdit> refreshData(Context context, String kategorija, List<PositionItemEdit> dataSet) {
        table = new TabelaKategorija(context);
        items = table.readItemsForTekuciMesec(context, kategorija);

        dataSet.clear();

        for (int i = 0; i < items.length; i++) {
            dataSet.add(new PositionItemEdit(items[i].getKategorija(), items[i].getPozicija(), false));
        }
        return dataSet;
    }
}
