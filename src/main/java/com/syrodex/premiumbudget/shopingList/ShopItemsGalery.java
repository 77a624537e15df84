/*
 * Reads shop items from TabelaShopingList, building a new table object on each call. The returned
 * array is copied into a fresh list, into a string array of names, or into a list the caller
 * already holds.
 */
package com.syrodex.premiumbudget.shopingList;

import android.content.Context;

import com.syrodex.premiumbudget.core.TabelaShopingList;

import java.util.ArrayList;
import java.util.Collections;

public class ShopItemsGalery {

    /**
     * Returns a new instance on every call rather than a shared one.
     */
    public static ShopItemsGalery getInstance(){
        return new ShopItemsGalery();
    }


    public ArrayList<ShopItem> getItems(Context context, String orderBy){
        TabelaShopingList table = new TabelaShopingList(context);

        ArrayList<ShopItem> shopItems = new ArrayList<>();
        Collections.addAll(shopItems, table.readItems(orderBy));

        return shopItems;
    }

    public String[] getItemsForAutoComplete(Context context) {
        TabelaShopingList table = new TabelaShopingList(context);

        ShopItem[] shopItem = table.readItems("autoComplete");
        String[] items = new String[shopItem.length];

        for (int i = 0; i < shopItem.length; i++) {
            items[i] = shopItem[i].getItemName();
        }

        return items;
    }

    /**
     * Empties and refills the caller's list in place and returns that same list, so an adapter
     * holding it keeps a valid reference.
     */
    public static ArrayList<ShopItem> replaceData(Context context, String orderBy, ArrayList<ShopItem> shopItems) {

        TabelaShopingList table = new TabelaShopingList(context);

        //delete all items from list
        shopItems.clear();

        //add all items read for the given query to list
        Collections.addAll(shopItems, table.readItems(orderBy));

        return shopItems;
    }
}
