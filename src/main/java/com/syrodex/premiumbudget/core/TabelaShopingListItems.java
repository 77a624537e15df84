/*
 * Keeps a catalogue of item names, prices, use frequency and picture URIs in the
 * shopping_list_items table, with readItems returning it sorted by name. Each write creates the
 * Helper once on first use, opens the writable db field for one statement and closes it in
 * finally. Write methods report success as a boolean and swallow exceptions, while readItems logs
 * failures and returns the array as far as it was filled, or null.
 */
package com.syrodex.premiumbudget.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrodex.premiumbudget.shopingList.AutoComplete.ACShopItem;

public class TabelaShopingListItems {
    private Context context;
    private Helper helper;
    private SQLiteDatabase db;

    public TabelaShopingListItems(Context context) {
        this.context = context;
    }

    /**
     * Inserts the item and stores the new row id into item.id, which becomes -1 when the insert
     * fails; false is returned then, or on an exception.
     */
    public boolean insertToTableShopingListItems(ACShopItem item) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean written = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("price", item.getPrice());
            cv.put("frequency", item.getFrequency());
            cv.put("item_name", item.getItemName());
            cv.put("picture_uri", item.getItemPictureUri());

            long id = db.insert("shopping_list_items", null, cv);
            item.id = (int) id;
            if (id != -1) written = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return written;
    }

    /**
     * Updates the row whose _id equals the item's id; true only if at least one row changed.
     */
    public boolean updateTableShopingListItems(ACShopItem item) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean updated = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("price", item.getPrice());
            cv.put("frequency", item.getFrequency());
            cv.put("item_name", item.getItemName());
            cv.put("picture_uri", item.getItemPictureUri());

            long rowCount = db.update("shopping_list_items", cv, "_id = ? ",
                    new String[]{String.valueOf(item.getId())});
            if (rowCount > 0) updated = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return updated;
    }

    /**
     * Gives every row named oldName the new name and price. Returns true whenever no exception
     * occurs, even when nothing matched.
     */
    public boolean updateWithName(String oldName, String newName, int price) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean updated = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("price", price);
            cv.put("item_name", newName);

            long rowCount = db.update("shopping_list_items", cv, "item_name = ? ", new String[]{oldName});
            if (rowCount != -1) updated = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return updated;
    }

    /**
     * Returns all rows ordered by item_name in an array sized from the cursor count. If an
     * exception occurs after the array is created, the unfilled slots stay null; an earlier
     * failure returns null.
     */
    public ACShopItem[] readItems() {
        // The local helper and db shadow the fields, keeping this read apart from the write
        // connection.
        Helper helper = new Helper(context);
        ACShopItem[] items = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM shopping_list_items ORDER BY item_name ASC", null);

            int size = c.getCount();
            items = new ACShopItem[size];
            int i = 0;
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                int price = c.getInt(c.getColumnIndexOrThrow("price"));
                int frequency = c.getInt(c.getColumnIndexOrThrow("frequency"));
                String itemName = c.getString(c.getColumnIndexOrThrow("item_name"));
                String pictureUri = c.getString(c.getColumnIndexOrThrow("picture_uri"));

                items[i] = new ACShopItem(id, frequency, price, itemName, pictureUri);
                i++;
            }
        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return items;
    }

    /**
     * Deletes the row with the item's id. Because the count is compared to -1, the result is true
     * even when no row had that id, and false only after an exception.
     */
    public boolean deleteItemFromTableShopingListItems(ACShopItem ACitem) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean deleted = false;

        try {
            long rowCount = db.delete("shopping_list_items", "_id = ? ",
                    new String[]{String.valueOf(ACitem.getId())});
            if (rowCount != -1) deleted = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return deleted;
    }
}
