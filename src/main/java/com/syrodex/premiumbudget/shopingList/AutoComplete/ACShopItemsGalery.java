/*
 * Reads the saved shop items through TabelaShopingListItems on every call and hands them back
 * either as an array of names or as a growable list. Nothing is cached, so each call reflects the
 * table as it is at that moment.
 */
package com.syrodex.premiumbudget.shopingList.AutoComplete;

import android.content.Context;

import com.syrodex.premiumbudget.core.TabelaShopingListItems;

import java.util.ArrayList;
import java.util.Collections;

public class ACShopItemsGalery
{
    /**
     * Returns a new object on each call rather than a shared one. The class has no fields, so any
     * two instances behave the same.
     */
    public static ACShopItemsGalery getInstance()
    {
        return new ACShopItemsGalery();
    }
    public String[] getItems(Context context)
    {
        TabelaShopingListItems tabelaShopingListItems=new TabelaShopingListItems(context);
        ACShopItem[] shopItems=tabelaShopingListItems.readItems();
        if(shopItems!=null) {
            String[] allShopItems = new String[shopItems.length];
            for (int i = 0; i < shopItems.length; i++) {
                allShopItems[i] = shopItems[i].getItemName();
            }
            return allShopItems;
        }
        else
        {
            // When readItems yields null, callers get a one-element array instead of null or an
            // empty array.
            return new String[]{""};
        }

    }

    public ArrayList<ACShopItem> getShopItems(Context context)
    {
        TabelaShopingListItems tabelaShopingListItems=new TabelaShopingListItems(context);
        ACShopItem[] shopItems=tabelaShopingListItems.readItems();

        ArrayList<ACShopItem> shopItemsArray=new ArrayList<>();
        if(shopItems!=null) {
            // A null result leaves the list empty, so callers can still add to it and pass it to
            // an adapter without a null check.
            Collections.addAll(shopItemsArray,shopItems);
        }

        return shopItemsArray;
    }
}
