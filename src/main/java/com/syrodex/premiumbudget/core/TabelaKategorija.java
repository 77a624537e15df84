/*
 * Reads and writes rows of the SQLite table kategorije, where each row holds kategorija, pozicija,
 * an iznos, a datum in milliseconds, and the godina, mesec and dan it belongs to. An instance has
 * two roles: built with a Context it runs statements, and built with the other constructors it
 * carries one row's values, which the read methods return in arrays. The instance insert and
 * update methods write whatever the fields hold at call time, so callers fill them through the
 * setters first. Every method opens the database, runs its statement and closes the database
 * again, in a finally block or at the end of the method. Several methods limit their work to the
 * current godina and mesec taken from System.currentTimeMillis.
 */
package com.syrodex.premiumbudget.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.syrodex.premiumbudget.consumption.consumptionEdit.NewPosition;
import com.syrodex.premiumbudget.consumption.consumptionMain.PositionItem;
import com.syrodex.premiumbudget.utils.DatesHandler;

public class TabelaKategorija {

    /**
     * Only the Context constructor sets this field, so the write methods and currentMonthExists
     * need an instance built that way.
     */
    private Context context;
    /**
     * Reassigned on every call and closed before the call returns, so it never stays open between
     * calls.
     */
    private SQLiteDatabase db;
    private String kategorija;
    private long iznos;
    private long id;
    private String pozicija;
    private long datum;
    /**
     * Created lazily by the write methods and then reused by this instance.
     */
    private Helper helper;
    private int dan;
    private int mesec;
    private int godina;

    /**
     * Use this constructor to run statements; the row-carrying constructors leave context null.
     */
    public TabelaKategorija(Context context) {
        this.context = context;
    }

    /**
     * Used by the reads that do not load datum, so datum stays 0 on these objects.
     */
    public TabelaKategorija(int id, String kategorija, String pozicija, Long iznos) {
        this.kategorija = kategorija;
        this.pozicija = pozicija;
        this.id = id;
        this.iznos= iznos;
    }

    /**
     * Carries only a month and its first row's _id, as produced by readItemsForPregled.
     */
    public TabelaKategorija(int id, int godina, int mesec) {
        this.godina = godina;
        this.mesec = mesec;
        this.id = id;
    }

    public TabelaKategorija(String pozicija) {
        this.pozicija = pozicija;
    }

    /**
     * Full row including datum, as built by readItemsForTekuciMesec.
     */
    public TabelaKategorija(int id, String kategorija, String pozicija, long iznos, long datum) {
        this.kategorija = kategorija;
        this.pozicija = pozicija;
        this.id = id;
        this.iznos = iznos;
        this.datum = datum;
    }

    /**
     * Inserts one row from the current field values; godina, mesec and dan stay 0 unless their
     * setters were called first.
     */
    public boolean insertToTabelaKategorija() {
        if (helper == null)
        helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean insertedSuccessfully = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", kategorija);
            cv.put("pozicija", pozicija);
            cv.put("datum", datum);
            cv.put("iznos", iznos);
            cv.put("godina", godina);
            cv.put("mesec", mesec);
            cv.put("dan", dan);
            // db.insert returns the new row id, or -1 when the insert fails, which is what the
            // success flag tests.
            long result = db.insert("kategorije", null, cv);

            if (result != -1) insertedSuccessfully = true;

        } catch (Exception ignored) {

        } finally {
            db.close();
        }

        return insertedSuccessfully;
    }

    /**
     * Inserts a row taken from a NewPosition rather than from this object's fields.
     */
    public boolean insertNewPositionToTabelaKategorija(NewPosition item) {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean insertedSuccessfully = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", item.getKategory());
            cv.put("pozicija", item.getPosition());
            cv.put("datum", item.getTime());
            // A newly created pozicija always starts with iznos 0.
            cv.put("iznos", 0);
            cv.put("godina", item.getYear());
            cv.put("mesec", item.getMonth());
            cv.put("dan", item.getDay());
            long result = db.insert("kategorije", null, cv);

            if (result != -1) insertedSuccessfully = true;

        } catch (Exception ignored) {} finally {
            db.close();
        }

        return insertedSuccessfully;
    }

    /**
     * Writes the same seven columns as insertToTabelaKategorija, all from this object's fields.
     */
    public boolean insertToTabelaKategorijaForUpitnik() {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean insertedSuccessfully = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", kategorija);
            cv.put("pozicija", pozicija);
            cv.put("datum", datum);
            cv.put("iznos", iznos);
            cv.put("godina", godina);
            cv.put("mesec", mesec);
            cv.put("dan", dan);
            long result = db.insert("kategorije", null, cv);

            if (result != -1) insertedSuccessfully = true;

        } catch (Exception ignored) {

        } finally {
            db.close();
        }


        return insertedSuccessfully;
    }

    /**
     * Overwrites kategorija, pozicija, datum and iznos on the rows of the current godina and mesec
     * whose pozicija equals this object's pozicija; godina, mesec and dan are left as they are.
     */
    public boolean updateTabelaKategorija() {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        // get year and month
        String currentY = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String currentM = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", kategorija);
            cv.put("pozicija", pozicija);
            cv.put("datum", datum);
            cv.put("iznos", iznos);

            // Rows of earlier months with the same pozicija are not touched because of the godina
            // and mesec filter.
            long result = db.update("kategorije", cv, "pozicija = ? AND " +
                    "godina = ? AND mesec = ?", new String[] {pozicija, currentY, currentM});

            // Unlike most methods here, success requires that at least one row was changed.
            if (result > 0) updateSuccessful = true;

        } catch (Exception ignored) {

        } finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Updates the current month's row that matches the item's kategorija and title; the item's
     * values replace datum and iznos.
     */
    public boolean updateTabelaKategorijaForNewEntry(PositionItem item) {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        // get year and month
        String currentY = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String currentM = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            // The kategorija is uppercased both in the new value and in the WHERE arguments, so
            // only rows whose stored kategorija is already uppercase match.
            cv.put("kategorija", item.getKategorija().toUpperCase());
            cv.put("pozicija", item.getTitle());
            cv.put("datum", item.getLastEntry());
            cv.put("iznos", item.getValue());

            long result = db.update("kategorije", cv, "kategorija = ? AND " +
                    "pozicija = ? AND godina = ? AND mesec = ?",
                    new String[] {item.getKategorija().toUpperCase(), item.getTitle(), currentY, currentM});

            if (result != -1) updateSuccessful = true;

        } catch (Exception ignored) {} finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Renames a kategorija and pozicija pair in every month at once, since there is no godina or
     * mesec filter.
     */
    public boolean updateForLanguageChange(String kategorija, String newKat, String position, String newPosition) {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", newKat);
            cv.put("pozicija", newPosition);

            long result = db.update("kategorije", cv, "kategorija = ? AND " +
                    "pozicija = ?", new String[] {kategorija, position});

            if (result != -1) updateSuccessful = true;

        } catch (Exception ignored) {} finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Renames a kategorija in all rows of every month, whatever their pozicija.
     */
    public boolean updateKategorijeForLanguageChange(String oldName, String newName) {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", newName);

            long result = db.update("kategorije", cv, "kategorija = ?", new String[] {oldName});

            if (result != -1) updateSuccessful = true;

        } catch (Exception ignored) {} finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Renames a pozicija in all rows of every month, whatever their kategorija.
     */
    public boolean updatePozicjeForLanguageChange(String oldName, String newName) {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("pozicija", newName);

            long result = db.update("kategorije", cv, "pozicija = ?", new String[] {oldName});

            if (result != -1) updateSuccessful = true;

        } catch (Exception ignored) {} finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Same write as updateTabelaKategorija, but for a caller-chosen year and month instead of the
     * current one; year and month are also written back into godina and mesec.
     */
    public boolean updateTabelaKategorijaInHistory(String year, String month) {
        if (helper == null)
            helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", kategorija);
            cv.put("pozicija", pozicija);
            cv.put("datum", datum);
            cv.put("iznos", iznos);
            cv.put("godina", year);
            cv.put("mesec", month);

            long result = db.update("kategorije", cv, "pozicija = ? AND godina = ? AND mesec = ?", new String[] {pozicija, year, month});

            if (result != -1) updateSuccessful = true;

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Works only on rows whose godina and mesec are both "0", which keeps them apart from every
     * dated month.
     */
    public boolean updateTabelaKategorijaInUpitnik(String interval, String day) {
        if (helper == null) helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("kategorija", kategorija);
            cv.put("pozicija", pozicija);
            cv.put("datum", datum);
            cv.put("iznos", iznos);
            // godina and mesec are set to "0" again so that the updated rows still match this
            // filter afterwards.
            cv.put("godina", "0");
            cv.put("mesec", "0");

            long result = db.update("kategorije", cv, "pozicija = ? AND godina = ? AND mesec = ?", new String[] {pozicija, "0", "0"});


            if (result != -1) updateSuccessful = true;

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Renames a pozicija only within the current month, so earlier months keep the old name.
     */
    public boolean updateTabelaKategorija(String oldPozicija, String newPozicija) {
        if (helper == null) helper = new Helper(context);
        db = helper.getWritableDatabase();

        // get year and month
        String currentY = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String currentM = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        boolean updateSuccessful = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("pozicija", newPozicija);

            long result = db.update("kategorije", cv, "pozicija = ? AND " +
                    "godina = ? AND mesec = ?", new String[] {oldPozicija, currentY, currentM});

            if (result != -1) updateSuccessful = true;

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Deletes every row of this pozicija in the given month; with a null pozicija, String.valueOf
     * produces the text "null", which is bound as the argument.
     */
    public boolean deletePozicija(String pozicija, int godina, int mesec) {
        if (helper == null) helper = new Helper(context);
        db = helper.getWritableDatabase();

        boolean deleteSuccessful = false;

        try {
            long result = db.delete("kategorije", "pozicija = ? AND godina = ? AND "
                    + "mesec = ?", new String[]{String.valueOf(pozicija), String.valueOf(godina), String.valueOf(mesec)});
            if (result != -1) deleteSuccessful = true;

        } catch (Exception ignored) {} finally {
            db.close();
        }

        return deleteSuccessful;
    }

    /**
     * The array binds directly to the three placeholders, so it must hold kategorija, godina and
     * mesec in that order, for example {"FOOD", "2024", "3"}.
     */
    public static long sumKategorijaOrPozicija(Context context, String[] value) {
        long total;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT SUM (iznos) FROM kategorije WHERE "
                + "kategorija = ? AND godina = ? AND mesec = ?", value);

        // SUM always yields exactly one result row, even when nothing matches, so moveToFirst
        // finds a row to read.
        cursor.moveToFirst();
        total = cursor.getLong(0);

        cursor.close();
        db.close();

        return total;
    }

    /**
     * Total iznos of a whole month across every kategorija.
     */
    public static long getTotalSumForMonth(Context context, String godina, String mesec) {
        long total;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT SUM (iznos) FROM kategorije WHERE " +
                "godina = ? AND mesec = ?", new String[] {godina, mesec});

        cursor.moveToFirst();
        total = cursor.getLong(0);

        cursor.close();
        db.close();

        return total;
    }

    /**
     * Same sum as sumKategorijaOrPozicija, but with the three filter values passed as separate
     * parameters.
     */
    public static long getTotalSumForMonth(Context context, String kategorija, String godina, String mesec) {
        long total;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT SUM (iznos) FROM kategorije WHERE kategorija = ? AND " +
                "godina = ? AND mesec = ?", new String[] {kategorija, godina, mesec});

        cursor.moveToFirst();
        total = cursor.getLong(0);

        cursor.close();
        db.close();

        return total;
    }

    /**
     * Sums by pozicija instead of kategorija for one month.
     */
    public static long getTotalSumForMonthForPosition(Context context, String pozicija, String godina, String mesec) {
        long total;

        SQLiteDatabase db = new Helper(context).getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT SUM (iznos) FROM kategorije WHERE pozicija = ? AND " +
                "godina = ? AND mesec = ?", new String[] {pozicija, godina, mesec});

        cursor.moveToFirst();
        total = cursor.getLong(0);

        cursor.close();
        db.close();

        return total;
    }

    /**
     * Returns every row of kategorija value in the current month, including datum.
     */
    public TabelaKategorija[] readItemsForTekuciMesec(Context context, String value) {

        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        // Stays null if the query throws before the array is sized, so callers can get null
        // instead of an empty array.
        TabelaKategorija[] podaci = null;
        Cursor cursor = null;

        // get year and month
        String currentY = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String currentM = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        try {
            cursor = db.rawQuery("SELECT * FROM kategorije WHERE kategorija = ? AND " +
                    "godina = ? AND mesec = ?", new String[]{value, currentY, currentM});

            // The array is sized from getCount, so each returned row gets one slot filled in
            // cursor order.
            podaci = new TabelaKategorija[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String kategorija = cursor.getString(cursor.getColumnIndexOrThrow("kategorija"));
                String pozicija = cursor.getString(cursor.getColumnIndexOrThrow("pozicija"));
                long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                long datum = cursor.getLong(cursor.getColumnIndexOrThrow("datum"));

                TabelaKategorija item = new TabelaKategorija(id, kategorija, pozicija, iznos, datum);

                podaci[i] = item;
                i++;
            }

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return podaci;
    }

    /**
     * Returns only the pozicija names of one kategorija in the given month.
     */
    public String[] readItemsForFirstLogIn(Context context, String kat, String yearItem, String monthItem) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        String[] podaci = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM kategorije WHERE kategorija = ? AND " +
                    "godina = ? AND mesec = ?", new String[]{kat, yearItem, monthItem});
            podaci = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                String pozicija = cursor.getString(cursor.getColumnIndexOrThrow("pozicija"));
                podaci[i] = pozicija;
                i++;
            }
        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return podaci;
    }

    /**
     * Same query as readItemsForUpitnik; datum is not read, so getDatum on the results returns 0.
     */
    public TabelaKategorija[] readItemsForPregledIstorije(Context context, String kategorija, String year, String month) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        TabelaKategorija[] podaci = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM kategorije WHERE kategorija = ? AND " +
                    "godina = ? AND mesec = ?", new String[] {kategorija, year, month});
            podaci = new TabelaKategorija[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String kategorijaPodatak = cursor.getString(cursor.getColumnIndexOrThrow("kategorija"));
                String pozicija = cursor.getString(cursor.getColumnIndexOrThrow("pozicija"));
                long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));

                TabelaKategorija item = new TabelaKategorija(id, kategorijaPodatak, pozicija, iznos);


                podaci[i] = item;
                i++;
            }
        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }
        return podaci;
    }

    /**
     * Returns one entry per month that has rows, walking from the month of the earliest nonzero
     * datum to the month of the latest.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public TabelaKategorija[] readItemsForPregled(Context context, String str1, String str2) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        TabelaKategorija[] podaci = null;
        Cursor cursor = null;

        // get maximal Date
        long maksimalnaDate = getMaximumDate(context);
        int maksimalnaYear = DatesHandler.getIntYearFromMills(maksimalnaDate);
        int minimalnaYear = DatesHandler.getIntYearFromMills(getMinimumDate(context));
        int maksimalnaMonth = DatesHandler.getIntMonthFromMills(maksimalnaDate);
        int minimalnaMonth = DatesHandler.getIntMonthFromMills(getMinimumDate(context));

        // number of months between the earliest and the latest entry, both included
        int yearDifference = maksimalnaYear - minimalnaYear;
        // With the earliest entry in November 2023 and the latest in February 2024, yearDifference
        // is 1 and monthDifference is 2 - 11 + 1 = -8, so sum = 12 - 8 = 4 months: Nov, Dec, Jan,
        // Feb.
        int monthDifference = maksimalnaMonth - minimalnaMonth + 1;
        int sum = yearDifference * 12 + monthDifference;

        String startYear = String.valueOf(minimalnaYear);
        String startMonth = String.valueOf(minimalnaMonth);
        int finalYear = 0;
        int finalMonth = 0;
        int j = 0;

        try {
            // The loop variable i only counts iterations; the month actually queried is tracked in
            // startYear and startMonth.
            for (int i = minimalnaMonth; i < (minimalnaMonth + sum + 1); i++) {
                String godina = startYear;
                String mesec = startMonth;

                // Closes the previous month's cursor before the variable is reused.
                if (cursor != null)
                    cursor.close();
                // Limit 1 keeps at most one row per month, so a month adds a single entry however
                // many rows it has.
                cursor = db.rawQuery("SELECT * FROM kategorije WHERE godina = ? AND " +
                        "mesec = ? Limit 1", new String[]{godina, mesec});

                // Allocated once with sum slots; a month that has no rows adds nothing, which
                // leaves slots at the end null.
                if (podaci == null)
                    podaci = new TabelaKategorija[sum];

                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    finalYear = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    finalMonth = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));

                    TabelaKategorija item = new TabelaKategorija(id, finalYear, finalMonth);

                    podaci[j] = item;
                    j++;
                }

                // Steps to the next month, rolling 12 over to 1 and adding one to the year.
                if (Integer.parseInt(mesec) < 12) {
                    startMonth = String.valueOf(Integer.parseInt(mesec) + 1);
                } else {
                    startMonth = String.valueOf(1);
                    startYear = String.valueOf(Integer.parseInt(godina) + 1);
                }
            }

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return podaci;
    }

    /**
     * Rows of one kategorija in a caller-chosen godina and mesec, returned without datum.
     */
    public TabelaKategorija[] readItemsForUpitnik(Context context, String value, String godina, String mesec) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        TabelaKategorija[] podaci = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM kategorije WHERE "
                    + "kategorija = ? AND " +
                    "godina = ? AND mesec = ?", new String[]{value, godina, mesec});
            podaci = new TabelaKategorija[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String kategorijaPodatak = cursor.getString(cursor.getColumnIndexOrThrow("kategorija"));
                String pozicijaPodatak = cursor.getString(cursor.getColumnIndexOrThrow("pozicija"));
                long iznosPodatak = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));

                TabelaKategorija item = new TabelaKategorija(id, kategorijaPodatak, pozicijaPodatak, iznosPodatak);

                podaci[i] = item;
                i++;
            }

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return podaci;
    }

    /**
     * Rows of one pozicija in the given month, returned without datum.
     */
    public TabelaKategorija[] readRow(Context context, String position, String year, String month) {

        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        TabelaKategorija[] podaci = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM kategorije WHERE pozicija = ? AND " +
                    "godina = ? AND mesec = ?", new String[]{position, year, month});
            podaci = new TabelaKategorija[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                // Assigns the instance field rather than a local variable, so after the call this
                // object's kategorija holds the last row's value.
                kategorija = cursor.getString(cursor.getColumnIndexOrThrow("kategorija"));
                String pozicija = cursor.getString(cursor.getColumnIndexOrThrow("pozicija"));
                long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));

                TabelaKategorija item = new TabelaKategorija(id, kategorija, pozicija, iznos);

                podaci[i] = item;
                i++;
            }

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
        }

        return podaci;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean currentMonthExists(int yearRecord, int mesecRecord) {
        db = new Helper(context).getReadableDatabase();
        boolean exists = false;

        // try-with-resources closes the cursor; Android supports this construct from KitKat, which
        // the annotation requires.
        try (Cursor cursor = db.rawQuery("SELECT iznos FROM kategorije WHERE " +
                "godina = ? AND mesec = ?",
                new String[]{String.valueOf(yearRecord), String.valueOf(mesecRecord)})) {
            exists = cursor.moveToNext();
        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            db.close();
        }

        return exists;
    }

    /**
     * Latest datum across all rows, ignoring rows where datum is 0; this is the upper bound used
     * by readItemsForPregled.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public long getMaximumDate(Context context) {
        long maksDate = 0;
        db = new Helper(context).getReadableDatabase();

        try (Cursor cursor = db.rawQuery("SELECT MAX(datum) FROM kategorije WHERE datum <> ?", new String[] {"0"})) {
            // The value stays 0 if no row can be read or the query throws.
            if (cursor.moveToFirst()) maksDate = cursor.getLong(0);

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            db.close();
        }

        return maksDate;
    }

    /**
     * Earliest nonzero datum, the lower bound used by readItemsForPregled; like getMaximumDate, it
     * returns 0 when the query throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public long getMinimumDate(Context context) {
        long minDate = 0;
        db = new Helper(context).getReadableDatabase();

        try (Cursor cursor = db.rawQuery("SELECT MIN(datum) FROM kategorije WHERE datum <> ?", new String[] {"0"})) {
            if (cursor.moveToFirst()) minDate = cursor.getLong(0);

        } catch (Exception e) {
            Log.e("Exception - FetchAll", e.toString());
        } finally {
            db.close();
        }

        return minDate;
    }

    public long getId() {
        return id;
    }

    public String getKategorija() {
        return kategorija;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
    }

    public String getPozicija() {
        return pozicija;
    }

    public void setPozicija(String pozicija) {
        this.pozicija = pozicija;
    }

    public long getDatum() {
        return datum;
    }

    public void setDatum(long datum) {
        this.datum = datum;
    }

    public long getIznos() {
        return iznos;
    }

    public void setIznos(long iznos) {
        this.iznos = iznos;
    }

    /**
     * godina, mesec and dan set here are written only by the insert methods; the update methods
     * take year and month from the clock or from parameters.
     */
    public void setGodina(int godina) { this.godina = godina; }

    public int getGodina() { return godina; }

    public void setMesec (int mesec) { this.mesec = mesec; }

    public int getMesec() { return mesec; }

    /**
     * dan is never read back by the queries here; it is only stored on insert.
     */
    public void setDan(int dan) { this.dan = dan; }

    public int getDan() { return dan; }

}
