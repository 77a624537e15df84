/*
 * Opens the app's SQLite database through SQLiteOpenHelper using the name and version from
 * Contract, and creates all five tables on first open. On a version change it drops and recreates
 * only the two shopping-list tables, so their rows are lost while the other three tables keep
 * their data.
 */
package com.syrodex.premiumbudget.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Helper extends SQLiteOpenHelper {

    public Helper(Context context) {
        super(context, Contract.DATABASE_NAME, null, Contract.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Contract.TabelaKategorija.SQL_CREATE_KATEGORIJE_TABLE);
        db.execSQL(Contract.TabelaCekova.SQL_CREATE_CEKOVI_TABLE);
        db.execSQL(Contract.TabelaObustava.SQL_CREATE_OBUSTAVE_TABLE);
        db.execSQL(Contract.TabelaShoppingList.SQL_CREATE_SHOPPING_LIST_TABLE);
        db.execSQL(Contract.TabelaShoppingListItems.SQL_CREATE_SHOPPING_LIST_ITEMS_TABLE);
    }

    /**
     * Neither version number is read, so an upgrade from any older version runs the same four
     * statements. A lower DATABASE_VERSION instead reaches SQLiteOpenHelper's default onDowngrade,
     * which throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(Contract.TabelaShoppingList.SQL_DELETE_SHOPPING_LIST_TABLE);
        db.execSQL(Contract.TabelaShoppingListItems.SQL_DELETE_SHOPPING_LIST_ITEMS_TABLE);
        db.execSQL(Contract.TabelaShoppingList.SQL_CREATE_SHOPPING_LIST_TABLE);
        db.execSQL(Contract.TabelaShoppingListItems.SQL_CREATE_SHOPPING_LIST_ITEMS_TABLE);
    }
}
