/*
 * Defines the database name, the schema version and, for each of five SQLite tables, the table
 * name, its column names and the CREATE and DROP statements built from them. Helper runs all five
 * CREATE strings when the database is first made, and on upgrade it runs the two shopping-list
 * DROP and CREATE strings, so the names here and the SQL must stay in step. Every nested class
 * implements BaseColumns. Its _ID constant gives each table an _id column declared INTEGER PRIMARY
 * KEY, which SQLite treats as the rowid and fills in whenever an insert leaves it out.
 */
package com.syrodex.premiumbudget.core;

import android.provider.BaseColumns;

public class Contract {

    /**
     * The private constructor keeps the class from being instantiated, so it only groups
     * constants.
     */
    private Contract() {
    }

    /**
     * Passed to SQLiteOpenHelper as the database file name. Changing it makes the app open a new,
     * empty database file instead of the existing one.
     */
    public static final String DATABASE_NAME = "PremiumBudzetDb";
    /**
     * Raising this number makes SQLiteOpenHelper call Helper.onUpgrade the next time an older
     * database is opened, and that method rebuilds only the two shopping-list tables. The other
     * three tables keep their old schema there, so a column added to them here appears only in
     * databases created fresh through onCreate.
     */
    public static final int DATABASE_VERSION = 7;

    public static class TabelaKategorija implements BaseColumns {
        public static final String TABLE_NAME = "kategorije";
        public static final String COLUMN_NAME_KATEGORIJA = "kategorija";
        public static final String COLUMN_NAME_DATUM = "datum";
        public static final String COLUMN_NAME_IZNOS = "iznos";
        public static final String COLUMN_NAME_GODINA = "godina";
        public static final String COLUMN_NAME_MESEC = "mesec";
        public static final String COLUMN_NAME_DAN = "dan";
        /**
         * In the CREATE statement below, pozicija comes right after kategorija, so the table's
         * column order differs from the order of these constants. Code that reads a cursor by
         * column index must follow the CREATE order, while lookups by these names are unaffected.
         */
        public static final String COLUMN_NAME_POZICIJA = "pozicija";




//--------------------------- sql skripte---------------------------------------------

        public static final String SQL_CREATE_KATEGORIJE_TABLE =
            "CREATE TABLE " + Contract.TabelaKategorija.TABLE_NAME + " (" +
                Contract.TabelaKategorija._ID + " INTEGER PRIMARY KEY," +
                Contract.TabelaKategorija.COLUMN_NAME_KATEGORIJA + " TEXT," +
                Contract.TabelaKategorija.COLUMN_NAME_POZICIJA + " TEXT," +
                Contract.TabelaKategorija.COLUMN_NAME_DATUM + " INTEGER," +
                Contract.TabelaKategorija.COLUMN_NAME_IZNOS + " INTEGER," +
                Contract.TabelaKategorija.COLUMN_NAME_GODINA + " INTEGER," +
                Contract.TabelaKategorija.COLUMN_NAME_MESEC + " INTEGER," +
                Contract.TabelaKategorija.COLUMN_NAME_DAN + " INTEGER)";
        /**
         * DROP TABLE IF EXISTS succeeds even when the table is absent. Helper's upgrade path does
         * not run this statement; it drops only the shopping-list tables.
         */
        public static final String SQL_DELETE_KATEGORIJE_TABLE =
            "DROP TABLE IF EXISTS " + Contract.TabelaKategorija.TABLE_NAME;

    }


    /**
     * The iznos, godina, mesec and dan constants carry the same strings as in the other tables, so
     * a query that joins tables must qualify these columns with their table name.
     */
    public static class TabelaCekova implements BaseColumns {
        public static final String TABLE_NAME = "cekovi";
        public static final String COLUMN_NAME_SERIJSKIBROJ = "serijskiBroj";
        public static final String COLUMN_NAME_DOSPECE = "dospece";
        public static final String COLUMN_NAME_IZNOS = "iznos";
        public static final String COLUMN_NAME_GODINA = "godina";
        public static final String COLUMN_NAME_MESEC = "mesec";
        public static final String COLUMN_NAME_DAN = "dan";
        public static final String COLUMN_NAME_TRGOVAC = "trgovac";



//--------------------------- sql skripte---------------------------------------------

        public static final String SQL_CREATE_CEKOVI_TABLE =
            "CREATE TABLE " + Contract.TabelaCekova.TABLE_NAME + " (" +
                Contract.TabelaCekova._ID + " INTEGER PRIMARY KEY," +
                Contract.TabelaCekova.COLUMN_NAME_SERIJSKIBROJ + " INTEGER," +
                Contract.TabelaCekova.COLUMN_NAME_DOSPECE + " INTEGER," +
                Contract.TabelaCekova.COLUMN_NAME_IZNOS + " INTEGER," +
                Contract.TabelaCekova.COLUMN_NAME_TRGOVAC + " TEXT," +
                Contract.TabelaCekova.COLUMN_NAME_GODINA + " INTEGER," +
                Contract.TabelaCekova.COLUMN_NAME_MESEC + " INTEGER," +
                Contract.TabelaCekova.COLUMN_NAME_DAN + " INTEGER)";
        public static final String SQL_DELETE_CEKOVI_TABLE =
            "DROP TABLE IF EXISTS " + Contract.TabelaCekova.TABLE_NAME;

    }


    /**
     * The schema puts no constraint on how iznos, broj_rata and iznos_rate relate, nor on
     * prvo_dospece against dospece. Any such relation is left to the code that writes the rows.
     */
    public static class TabelaObustava implements BaseColumns {
        public static final String TABLE_NAME = "obustave";
        public static final String COLUMN_NAME_PRVO_DOSPECE = "prvo_dospece";
        public static final String COLUMN_NAME_DOSPECE = "dospece";
        public static final String COLUMN_NAME_IZNOS = "iznos";
        public static final String COLUMN_NAME_BROJRATA = "broj_rata";
        public static final String COLUMN_NAME_IZNOSRATE = "iznos_rate";
        public static final String COLUMN_NAME_GODINA = "godina";
        public static final String COLUMN_NAME_MESEC = "mesec";
        public static final String COLUMN_NAME_DAN = "dan";
        public static final String COLUMN_NAME_NAZIVOBUSTAVE = "nazivobustave";



//--------------------------- sql skripte---------------------------------------------

        public static final String SQL_CREATE_OBUSTAVE_TABLE =
            "CREATE TABLE " + Contract.TabelaObustava.TABLE_NAME + " (" +
                Contract.TabelaObustava._ID + " INTEGER PRIMARY KEY," +
                Contract.TabelaObustava.COLUMN_NAME_PRVO_DOSPECE + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_DOSPECE + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_IZNOS + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_BROJRATA + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_IZNOSRATE + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_NAZIVOBUSTAVE + " TEXT," +
                Contract.TabelaObustava.COLUMN_NAME_GODINA + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_MESEC + " INTEGER," +
                Contract.TabelaObustava.COLUMN_NAME_DAN + " INTEGER)";
        /**
         * Helper's upgrade path does not run this statement, so the obustave table and its rows
         * survive a version change.
         */
        public static final String SQL_DELETE_OBUSTAVE_TABLE =
            "DROP TABLE IF EXISTS " + Contract.TabelaObustava.TABLE_NAME;

    }




    public static class TabelaShoppingList implements BaseColumns {

        public static final String TABLE_NAME = "shopping_list";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_PCS = "pcs";
        public static final String COLUMN_NAME_PRICE = "price";
        public static final String COLUMN_NAME_FREQUENCY = "frequency";
        public static final String COLUMN_NAME_ITEM_NAME = "item_name";
        public static final String COLUMN_NAME_ITEM_DSC = "item_dsc";
        public static final String COLUMN_NAME_PICTURE_URI = "picture_uri";
        public static final String COLUMN_NAME_LIST_NAME = "list_name";
        public static final String COLUMN_NAME_COMPLETED = "completed";

        /**
         * Helper.onUpgrade drops this table and runs this statement again, so every row in
         * shopping_list is lost whenever DATABASE_VERSION goes up.
         */
        public static final String SQL_CREATE_SHOPPING_LIST_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY," +
                        COLUMN_NAME_POSITION + " INTEGER," +
                        COLUMN_NAME_PCS + " INTEGER," +
                        COLUMN_NAME_PRICE + " INTEGER," +
                        COLUMN_NAME_FREQUENCY + " INTEGER," +
                        COLUMN_NAME_ITEM_NAME + " TEXT," +
                        COLUMN_NAME_ITEM_DSC + " TEXT," +
                        COLUMN_NAME_PICTURE_URI + " TEXT," +
                        COLUMN_NAME_LIST_NAME + " TEXT," +
                        COLUMN_NAME_COMPLETED + " INTEGER)";

        public static final String SQL_DELETE_SHOPPING_LIST_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }



    public static class TabelaShoppingListItems implements BaseColumns {


        public static final String TABLE_NAME = "shopping_list_items";
        public static final String COLUMN_NAME_PRICE = "price";
        public static final String COLUMN_NAME_FREQUENCY = "frequency";
        public static final String COLUMN_NAME_ITEM_NAME = "item_name";
        public static final String COLUMN_NAME_PICTURE_URI = "picture_uri";

        /**
         * item_name is TEXT UNIQUE, so a second row with a name already present violates the
         * constraint. Whether that insert fails, is ignored or replaces the old row depends on the
         * conflict handling the caller picks. The default BINARY collation treats names that
         * differ only in letter case as distinct, and SQLite still allows several rows with a null
         * item_name.
         */
        public static final String SQL_CREATE_SHOPPING_LIST_ITEMS_TABLE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY," +
                        COLUMN_NAME_PRICE + " INTEGER," +
                        COLUMN_NAME_FREQUENCY + " INTEGER," +
                        COLUMN_NAME_ITEM_NAME + " TEXT UNIQUE," +
                        COLUMN_NAME_PICTURE_URI + " TEXT)";

        /**
         * Also run by Helper.onUpgrade before it recreates the table, which wipes every stored
         * item name.
         */
        public static final String SQL_DELETE_SHOPPING_LIST_ITEMS_TABLE =
                "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
