/*
 * Stores and reads shopping-list entries in the shopping_list SQLite table, mapping each ShopItem
 * field to a column. Every write method creates the Helper on first use and opens a writable
 * database into the shared db field. It then runs one insert, update or delete and closes the
 * database in finally, so no connection stays open between calls. Write failures are caught
 * silently and show up only as a false result. readItems instead logs the exception and returns
 * the array as far as it was filled, or null if it was never created.
 */
package com.syrodex.premiumbudget.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrodex.premiumbudget.shopingList.ShopItem;

public class TabelaShopingList {
    /**
     * Holds the connection of the current write call only; each write method closes it before
     * returning.
     */
    private SQLiteDatabase db;
    private Context context;
    /**
     * Created on the first write and reused afterwards; readItems builds its own instead of using
     * this one.
     */
    private Helper helper;

    public TabelaShopingList(Context context) {

        this.context = context;
    }

    /**
     * Inserts the item as a new row and writes the returned row id back into item.id. The insert
     * returns -1 on failure, so the id becomes -1 and false is returned. An exception also yields
     * false and leaves the id unchanged.
     */
    public boolean insertToTableShopingList(ShopItem item) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean written = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("pcs", item.getPcs());
            cv.put("position", item.getPosition());
            cv.put("price", item.getPrice());
            cv.put("frequency", item.getFrequency());
            cv.put("item_name", item.getItemName());
            cv.put("item_dsc", item.getItemDsc());
            cv.put("picture_uri", item.getItemPictureUri());
            cv.put("list_name", item.getListName());
            // Stored as a boolean, which readItems reads back by comparing the integer column to
            // 1.
            cv.put("completed", item.isCompleted());

            long id = db.insert("shopping_list", null, cv);
            item.id = (int) id;
            if (id != -1) written = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return written;
    }

    /**
     * Overwrites the row whose _id equals item.getId() with every field except position, which
     * keeps its stored value. Returns true only when at least one row changed, so an item with no
     * matching row returns false.
     */
    public boolean updateTableShopingList(ShopItem item) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean updated = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("pcs", item.getPcs());
            cv.put("price", item.getPrice());
            cv.put("frequency", item.getFrequency());
            cv.put("item_name", item.getItemName());
            cv.put("item_dsc", item.getItemDsc());
            cv.put("picture_uri", item.getItemPictureUri());
            cv.put("list_name", item.getListName());
            cv.put("completed", item.isCompleted());

            long rowCount = db.update("shopping_list", cv, "_id = ? ",
                    new String[]{String.valueOf(item.getId())});
            if (rowCount > 0) updated = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return updated;

    }

    /**
     * Renames every row whose item_name equals oldName and gives them all the new price; for
     * example, all rows named milk become cream at that price. Because the count is compared to -1
     * rather than 0, true is returned whenever no exception occurs, even if no row had the old
     * name.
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

            long rowCount = db.update("shopping_list", cv, "item_name = ? ", new String[]{oldName});
            if (rowCount != -1) updated = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return updated;
    }

    /**
     * The key list selects rows with completed 0, completed selects rows with completed 1, and
     * autoComplete selects every row sorted by item_name. Any other key leaves the cursor null, so
     * getCount throws, the exception is logged and null is returned.
     */
    public ShopItem[] readItems(String list) {
        // The local Helper and db shadow the fields, so a read never touches the write connection.
        Helper helper = new Helper(context);
        ShopItem[] items = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = null;
        try {

            if (list.equals("list")) {
                c = db.rawQuery("SELECT * FROM shopping_list WHERE completed = ?",
                        new String[]{"0"});
            }
            if (list.equals("completed")) {
                c = db.rawQuery("SELECT * FROM shopping_list WHERE completed = ?",
                        new String[]{"1"});
            }
            if (list.equals("autoComplete")) {//AC - AutoComplete
                c = db.rawQuery("SELECT * FROM shopping_list ORDER BY item_name ASC", null);
            }

            int size = c.getCount();
            // Sized from the cursor count; if an exception stops the loop part way, the remaining
            // slots stay null.
            items = new ShopItem[size];
            int i = 0;
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                int position = c.getInt(c.getColumnIndexOrThrow("position"));
                int pcs = c.getInt(c.getColumnIndexOrThrow("pcs"));
                int price = c.getInt(c.getColumnIndexOrThrow("price"));
                int frequency = c.getInt(c.getColumnIndexOrThrow("frequency"));
                String itemName = c.getString(c.getColumnIndexOrThrow("item_name"));
                String itemDsc = c.getString(c.getColumnIndexOrThrow("item_dsc"));
                String pictureUri = c.getString(c.getColumnIndexOrThrow("picture_uri"));
                String listName = c.getString(c.getColumnIndexOrThrow("list_name"));
                // The column holds the boolean as an integer, so only 1 maps back to true.
                boolean completed = (c.getInt(c.getColumnIndexOrThrow("completed")) == 1);

                items[i] = new ShopItem(id, position, pcs, frequency, price, itemName,
                        itemDsc, pictureUri, listName, completed);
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
     * Deletes the single row matching the item's id and returns true only when a row was removed.
     */
    public boolean deleteItemFromTableShopingList(ShopItem item) {

        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean deleted = false;

        try {
            long rowCount = db.delete("shopping_list", "_id = ? ",
                    new String[]{String.valueOf(item.getId())});
            if (rowCount > 0) deleted = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return deleted;
    }

    /**
     * Deletes every row of the table; the item argument is not read. Since the count is compared
     * to -1, true is returned whenever no exception occurs, including on an empty table.
     */
    public boolean deleteAll(ShopItem item) {
        if (helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean deleted = false;

        try {
            long rowCount = db.delete("shopping_list", null, null);
            if (rowCount != -1) deleted = true;
        } catch (Exception e) {
        } finally {
            db.close();
        }
        return deleted;
    }
}
