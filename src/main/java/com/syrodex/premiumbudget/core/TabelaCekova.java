/*
 * Stores and reads rows of the SQLite table cekovi, with each object acting either as one row's
 * values (the eight-argument constructor) or as a database accessor bound to a Context. The
 * instance methods insert, update and delete create a Helper on first use, open a writable
 * database and close it in finally. The static readers open a readable database and filter rows by
 * the current year and month from DatesHandler. They also split rows by whether serijskiBroj
 * contains "CFU", then map each row into a new object ordered by dospece. sumForGivenMonth totals
 * iznos for a month, and getMils turns dd/MM/yyyy text into epoch milliseconds for update.
 */
package com.syrodex.premiumbudget.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.syrodex.premiumbudget.utils.DatesHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TabelaCekova {

    private String serijskiBroj;
    /**
     * Due moment in epoch milliseconds. The read queries sort on this column but filter on godina,
     * mesec and dan, so those three columns decide which list a row lands in.
     */
    private long dospece;
    /**
     * Amount kept as a whole number; sumForGivenMonth adds this column up across a month.
     */
    private long iznos;
    private String trgovac;
    private int godina;
    private int mesec;
    private int dan;

    /**
     * The instance database methods reuse this helper once it exists. They reopen db on every call
     * and close it before returning, so db is never left open between calls.
     */
    private SQLiteDatabase db;
    private Helper helper;
    /**
     * Stays null for objects built by the row constructor; the database methods hand it to Helper
     * as it is.
     */
    private Context context;

    /**
     * Accessor-only object: the row fields keep their defaults (null strings, zeros) until setters
     * fill them. insertToTabelaCekova writes whatever they hold at that moment.
     */
    public TabelaCekova(Context c)
    {
        this.context = c;
    }

    /**
     * Builds a snapshot of one row from cursor values. dospeceMils and iznos are boxed Longs
     * unboxed into primitives here, so a null argument would throw NullPointerException; the
     * readers pass primitives, which autobox and are never null.
     */
    public TabelaCekova(int id, String serijskiBroj, Long dospeceMils, Long iznos, String trgovac, int godina, int mesec, int dan) {
        this.serijskiBroj = serijskiBroj;
        this.dospece = dospeceMils;
        this.iznos = iznos;
        this.trgovac = trgovac;
        this.godina = godina;
        this.mesec = mesec;
        this.dan = dan;
    }

    /**
     * Binds a context and a serial number; the other row fields stay at their defaults until set.
     */
    public TabelaCekova(Context c, String serijskiBroj)
    {
        this.context = c;
        this.serijskiBroj = serijskiBroj;
    }

    public String getSerijskiBroj() {
        return serijskiBroj;
    }

    public void setSerijskiBroj(String serijskiBroj) {
        this.serijskiBroj = serijskiBroj;
    }

    public long getDospece() {
        return dospece;
    }

    public void setDospece(long dospece) {
        this.dospece = dospece;
    }

    public long getIznos() {
        return iznos;
    }

    public void setIznos(long iznos) {
        this.iznos = iznos;
    }

    public String getTrgovac() {
        return trgovac;
    }

    public void setTrgovac(String trgovac) {
        this.trgovac = trgovac;
    }

    public int getGodina() {
        return godina;
    }

    public void setGodina(int godina) {
        this.godina = godina;
    }

    public int getMesec() {
        return mesec;
    }

    public void setMesec(int mesec) {
        this.mesec = mesec;
    }

    public int getDan() {
        return dan;
    }

    public void setDan(int dan) {
        this.dan = dan;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Writes all seven row fields as named columns. Returns true only when SQLiteDatabase.insert
     * returns a row id other than -1. Any exception thrown inside the try leaves the result false.
     * The database is opened before the try, so a failure while opening reaches the caller
     * instead.
     */
    public boolean insertToTabelaCekova()
    {
        boolean insertedSuccessfully = false;
        // The helper is created on the first database call and reused after that, so it must have
        // a non-null context by then.
        if(helper == null)
        {
            this.helper = new Helper(getContext());
        }
        db = helper.getWritableDatabase();
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("serijskiBroj", getSerijskiBroj());
            contentValues.put("dospece", getDospece());
            contentValues.put("iznos", getIznos());
            contentValues.put("trgovac", getTrgovac());
            contentValues.put("godina", getGodina());
            contentValues.put("mesec", getMesec());
            contentValues.put("dan", getDan());

            long insert = db.insert("cekovi", null, contentValues);

            insertedSuccessfully = insert != -1;
        }
        catch (Exception ex)
        {
        }
        finally {
            db.close();
        }

        return insertedSuccessfully;
    }

    /**
     * Returns this month's rows whose serial number does not contain "CFU". If opening the
     * database or running the query throws, the outer or inner catch logs it and the method
     * returns null. If a failure happens partway through the loop, the array is returned with its
     * unfilled slots left null.
     */
    public static TabelaCekova[] readAllActive(Context c)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        try
        {
            db = helper.getReadableDatabase();
            // With the pattern "%CFU%", the substring may appear anywhere in the serial number.
            // SQLite's LIKE ignores ASCII case, so "cfu" is excluded as well.
            try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE godina = ? AND mesec = ?  AND serijskiBroj NOT LIKE ? ORDER BY dospece ASC", new String[]{year, month, "%" + "CFU" + "%"} ))
            {
                // The array is sized from the cursor's row count before iterating, so i runs from
                // 0 to count-1 and fills every slot on a clean pass.
                tc = new TabelaCekova[cursor.getCount()];
                i = 0;
                while (cursor.moveToNext())
                {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                    long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                    long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                    String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                    int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                    tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                    i++;
                }
            }
            catch(Exception ex)
            {
                Log.e("Exception - FetchAll", ex.toString());
            }
            finally
            {
                // The try-with-resources closes the cursor before this finally block runs, so the
                // database is closed last.
                db.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }

        return tc;
    }

    /**
     * Returns rows from strictly earlier months: an earlier year, or the same year with a smaller
     * mesec. With current month 5 in year Y, every row from years below Y matches, plus rows of Y
     * whose mesec is below 5. The database is opened outside the try, so an opening failure
     * propagates instead of yielding null.
     */
    public static TabelaCekova[] readAllCompleted(Context c)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db = helper.getReadableDatabase();

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        // SQLite column names are case-insensitive, so serijskibroj here refers to the same column
        // as serijskiBroj.
        try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE (godina < ? OR (godina = ? AND mesec < ?)) AND serijskibroj NOT LIKE ? ORDER BY dospece ASC", new String[] {year, year, month, "%" + "CFU" + "%"}))
        {
            tc = new TabelaCekova[cursor.getCount()];
            i = 0;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                i++;
            }
        }
        catch(Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }
        finally
        {
            db.close();
        }

        return tc;
    }

    /**
     * The OR branches admit a later year, a later month of the current year, or a date at or after
     * the current year and month with a later day. With year Y, month 5 and day 10, a row at
     * Y/5/11 enters through the third branch. A row at Y/5/10 is excluded here, though
     * readAllActive includes it.
     */
    public static TabelaCekova[] readAllFuture(Context c)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));
        // Day is needed only by this query's third branch; the month-level readers ignore it.
        String day = String.valueOf(DatesHandler.getIntDayFromMills(System.currentTimeMillis()));

        try
        {
            db = helper.getReadableDatabase();
            try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE (godina > ? OR (godina = ? AND mesec > ?) OR (godina >= ? AND mesec >= ? AND dan > ?)) AND serijskibroj NOT LIKE ? ORDER BY dospece ASC", new String[]{year, year, month, year, month, day, "%" + "CFU" + "%"} ))
            {
                tc = new TabelaCekova[cursor.getCount()];
                i = 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                    long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                    long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                    String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                    int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                    tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                    i++;
                }
            }
            catch(Exception ex)
            {
                Log.e("Exception - FetchAll", ex.toString());
            }
            finally
            {
                db.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }

        return tc;
    }

    /**
     * Same current-month filter as readAllActive but keeps only serial numbers containing "CFU".
     * Within a month the two methods therefore split the rows between them with no overlap.
     */
    public static TabelaCekova[] readAllActiveForUpitnik(Context c)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        try
        {
            db = helper.getReadableDatabase();
            try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE godina = ? AND mesec = ? AND serijskiBroj LIKE ? ORDER BY dospece ASC", new String[]{year, month, "%" + "CFU" + "%"} ))
            {
                tc = new TabelaCekova[cursor.getCount()];
                i = 0;
                while (cursor.moveToNext())
                {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                    long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                    long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                    String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                    int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                    tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                    i++;
                }
            }
            catch(Exception ex)
            {
                Log.e("Exception - FetchAll", ex.toString());
            }
            finally
            {
                db.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }

        return tc;
    }

    /**
     * Counterpart of readAllCompleted limited to serial numbers containing "CFU". The database is
     * opened outside the try here as well, so an opening failure propagates.
     */
    public static TabelaCekova[] readAllCompletedForUpitnik(Context c)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db = helper.getReadableDatabase();

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE (godina < ? OR (godina = ? AND mesec < ?)) AND serijskiBroj LIKE ? ORDER BY dospece ASC", new String[] {year, year, month, "%" + "CFU" + "%"}))
        {
            tc = new TabelaCekova[cursor.getCount()];
            i = 0;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                i++;
            }
        }
        catch(Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }
        finally
        {
            db.close();
        }

        return tc;
    }

    /**
     * Counterpart of readAllFuture with the same three date branches, keeping only serial numbers
     * containing "CFU".
     */
    public static TabelaCekova[] readAllFutureForUpitnik(Context c)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));
        String day = String.valueOf(DatesHandler.getIntDayFromMills(System.currentTimeMillis()));

        try
        {
            db = helper.getReadableDatabase();
            try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE (godina > ? OR (godina = ? AND mesec > ?) OR (godina >= ? AND mesec >= ? AND dan > ?)) AND serijskiBroj LIKE ? ORDER BY dospece ASC", new String[]{year, year, month, year, month, day, "%" + "CFU" + "%"} ))
            {
                tc = new TabelaCekova[cursor.getCount()];
                i = 0;
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                    String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                    long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                    long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                    String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                    int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                    int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                    int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                    tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                    i++;
                }
            }
            catch(Exception ex)
            {
                Log.e("Exception - FetchAll", ex.toString());
            }
            finally
            {
                db.close();
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }

        return tc;
    }

    /**
     * Matches rows on serijskiBroj and writes the same value back, so this call never changes the
     * key. dospece arrives as dd/MM/yyyy text and becomes epoch milliseconds through getMils; text
     * that fails to parse is stored as 0. The other values are put as strings. Returns true when
     * at least one row changed, and every row sharing the serial number is updated.
     */
    public boolean update(String serijskiBroj, String dospece, String iznos, String trgovac, String godina, String mesec, String dan)
    {
        boolean updateSuccessful = false;
        if(helper == null)
        {
            this.helper = new Helper(getContext());
        }
        db = helper.getWritableDatabase();
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("serijskiBroj", serijskiBroj);
            contentValues.put("dospece", getMils(dospece));
            contentValues.put("iznos", iznos);
            contentValues.put("trgovac", trgovac);
            contentValues.put("godina", godina);
            contentValues.put("mesec", String.valueOf(mesec));
            contentValues.put("dan", dan);

            // String.valueOf on a null String resolves to valueOf(Object) and yields the text
            // "null", which is then compared literally.
            long update = db.update("cekovi", contentValues, "serijskiBroj = ?", new String[] {String.valueOf(serijskiBroj)});

            updateSuccessful = update > 0;
        }
        catch (Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }
        finally {
            db.close();
        }

        return updateSuccessful;
    }

    /**
     * Removes every row whose serial number equals the argument exactly, with no LIKE matching.
     * Returns true if at least one row was deleted; exceptions thrown during the delete are logged
     * and leave the result false.
     */
    public boolean delete(String serijskiBroj)
    {
        boolean deleteSuccessful = false;
        if(helper == null)
        {
            this.helper = new Helper(getContext());
        }
        db = helper.getWritableDatabase();
        long delete;
        try
        {
            delete = db.delete("cekovi", "serijskiBroj = ?", new String[] {String.valueOf(serijskiBroj)});
            deleteSuccessful = delete > 0;

        }
        catch (Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }
        finally {
            db.close();
        }

        return deleteSuccessful;
    }

    /**
     * Uses the passed context and a local helper rather than this object's fields. Matches on
     * exact equality, so rows with serial numbers containing "CFU" are returned too. Returns an
     * empty array when nothing matches. The database is opened before the try, so an opening
     * failure propagates.
     */
    public TabelaCekova[] readRow(Context c, String searchedSerijskiBroj)
    {
        TabelaCekova[] tc = null;
        int i;
        Helper helper = new Helper(c);
        SQLiteDatabase db = helper.getReadableDatabase();

        try(Cursor cursor = db.rawQuery("SELECT * FROM cekovi WHERE serijskiBroj = ?", new String[] {searchedSerijskiBroj}))
        {
            tc = new TabelaCekova[cursor.getCount()];
            i = 0;
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                String serijskiBroj = cursor.getString(cursor.getColumnIndexOrThrow("serijskiBroj"));
                long dospece = cursor.getLong(cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(cursor.getColumnIndexOrThrow("iznos"));
                String trgovac = cursor.getString(cursor.getColumnIndexOrThrow("trgovac"));
                int godina = cursor.getInt(cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(cursor.getColumnIndexOrThrow("dan"));

                tc[i] = new TabelaCekova(id, serijskiBroj, dospece, iznos, trgovac, godina, mesec, dan);
                i++;
            }
        }
        catch(Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }
        finally
        {
            db.close();
        }

        return tc;
    }

    /**
     * godina and mesec are bound exactly as the caller passes them, and rows whose serial contains
     * "CFU" are left out. The SUM aggregate produces a single row, so the loop body runs once.
     * Both the database and the cursor are closed by the try-with-resources, and any exception
     * leaves the result at 0.
     */
    public static long sumForGivenMonth(Context c, String godina, String mesec)
    {
        long sum = 0;
        Helper helper = new Helper(c);

        try(SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT SUM(iznos) FROM cekovi WHERE godina = ? AND mesec = ? AND serijskiBroj NOT LIKE ?", new String[]{godina, mesec, "%" + "CFU" + "%"}))
        {
            while(cursor.moveToNext())
            {
                sum = cursor.getLong(0);
            }
        }
        catch(Exception ex)
        {
            Log.e("Exception - FetchAll", ex.toString());
        }

        return sum;
    }

    /**
     * Parses text such as "dd/MM/yyyy" into milliseconds at the start of that day in the device's
     * default time zone. A ParseException is printed and 0 is returned. SimpleDateFormat is
     * lenient by default, so a day of 32 in January rolls over into 1 February of the same year.
     */
    public static Long getMils(String date)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Long dateInMils = 0L;
        try {
            dateInMils = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInMils;
    }

}
