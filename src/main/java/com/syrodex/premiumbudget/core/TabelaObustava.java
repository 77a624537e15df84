/*
 * Stores and reads installment deductions in an SQLite table named obustave, where each row holds
 * a deduction's amounts, name and due date, with the date split into year, month and day columns.
 * Instances built with only a Context act as writers: insert, update and delete lazily create a
 * Helper, open a writable database and close it before returning. The static read methods each
 * open their own readable database and filter rows against the current year, month and day taken
 * from the system clock. They map each row to a value object through the ten-argument constructor
 * and close cursor and database in finally. Names containing CFU are kept apart: one set of
 * queries excludes them with NOT LIKE, and the ForUpitnik set keeps only them with LIKE.
 */
package com.syrodex.premiumbudget.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrodex.premiumbudget.utils.DatesHandler;

/**
 * Serves both as a row value object (second constructor plus getters and setters) and as the
 * access point for the obustave table; the two roles rely on different fields.
 */
public class TabelaObustava {
    /**
     * Created on the first insert, update or delete call and reused by later write calls on the
     * same instance.
     */
    private Helper helper;
    /**
     * Reassigned to a fresh writable handle on every write call and closed in that call's finally
     * block, so it does not stay open between calls.
     */
    private SQLiteDatabase db;

    /**
     * Set only by the single-argument constructor; objects built from query rows leave it null.
     */
    private Context context;

    /**
     * prvoDospece and dospece carry millisecond values for the prvo_dospece and dospece columns;
     * dospece is the sort key of every listing query except readRow.
     */
    private long prvoDospece;
    private long dospece;
    private long iznos;
    private long brojRata;
    private long iznosRate;
    private String nazivObustave;
    /**
     * Year, month and day are stored as separate columns so the queries can filter on them
     * directly instead of converting dospece.
     */
    private int godina;
    private int mesec;
    private int dan;

    /**
     * Use this constructor for writes; the data fields keep their defaults (zeros and a null name)
     * until setters fill them before insertToTabelaObustava.
     */
    public TabelaObustava(Context context) {
        this.context = context;
    }

    /**
     * Builds a value object from one cursor row; the boxed Long arguments are unboxed into
     * primitive fields, so passing null for any of them throws NullPointerException.
     */
    public TabelaObustava(
            int id, Long prvoDospece, Long dospece, Long iznos, Long brojRata, Long iznosRate,
            String nazivObustave, int godina, int mesec, int dan){
        this.prvoDospece = prvoDospece;
        this.dospece = dospece;
        this.iznos = iznos;
        this.brojRata = brojRata;
        this.iznosRate = iznosRate;
        this.nazivObustave = nazivObustave;
        this.godina = godina;
        this.mesec = mesec;
        this.dan = dan;
    }

    // Helper Methods

    public boolean insertToTabelaObustava(){
        // Writes the current field values as one new row, so the setters must be called first on
        // this Context-built instance. Returns true only when SQLiteDatabase.insert reports a row
        // id other than -1, the value it returns on failure.
        if(helper == null){
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean flag = false;

        try{
            ContentValues cv = new ContentValues();
            cv.put("prvo_dospece", prvoDospece);
            cv.put("dospece", dospece);
            cv.put("iznos", iznos);
            cv.put("broj_rata", brojRata);
            cv.put("iznos_rate", iznosRate);
            cv.put("nazivobustave", nazivObustave);
            cv.put("godina", godina);
            cv.put("mesec", mesec);
            cv.put("dan", dan);
            // null is passed as the null-column hack, which matters only for an empty
            // ContentValues; cv always carries nine columns here.
            long id = db.insert("obustave", null, cv);
            if (id != -1) {
                flag = true;
            }
        } catch(Exception e){
            Log.e("Exception - FetchAll", e.toString());
        } finally{
            // Closing in finally runs both on success and after a logged exception, so this call
            // never leaves the handle open.
            db.close();
        }
        return flag;
    }

    /**
     * Sums iznos_rate for rows in the current year and month whose name does not contain CFU;
     * SQLite LIKE ignores case for ASCII letters, so names with cfu or Cfu are left out too. For
     * example, rates 1500 and 2500 this month plus a row named "CFU rata" with 900 give 4000.
     */
    public static long sumCurrentMonth(Context context){
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        long sumTotal = 0;
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        try{
            // The % wildcards on both sides make the pattern match CFU anywhere in the name, not
            // just at the start.
            String[] selectAll = new String[] {year, month, "%" + "CFU" + "%"};
            cursor = db.rawQuery("SELECT SUM(iznos_rate) FROM obustave "
                            +"WHERE godina = ? AND mesec = ? AND nazivobustave "
                            +"NOT LIKE ?",
                    selectAll);

            // An aggregate without GROUP BY yields exactly one row, so this loop body runs once;
            // when no row matches, SUM yields SQL NULL rather than zero.
            while(cursor.moveToNext()){
                sumTotal = cursor.getLong(0); // Sum Amount
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            // The cursor is closed before the database it was read from.
            cursor.close();
            db.close();
        }

        return sumTotal;
    }

    /**
     * Same total as sumCurrentMonth but for a caller-chosen year and month, and without the CFU
     * filter, so CFU rows are counted as well. The two strings are bound in the order year, then
     * month.
     */
    public static long sumForGivenMonth(Context context, String year, String month){
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        long sumTotal = 0;
        Cursor cursor = null;

        try{
            String[] selectAll = new String[] {year, month};
            cursor = db.rawQuery("SELECT SUM(iznos_rate) FROM obustave "
                            +"WHERE godina = ? AND mesec = ?",
                    selectAll);

            while(cursor.moveToNext()){
                sumTotal = cursor.getLong(0); // Sum Amount
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            cursor.close();
            db.close();
        }

        return sumTotal;
    }

    /**
     * Lists current-month rows (current year and month) whose name does not contain CFU, ordered
     * by dospece ascending. A row dated later in the current month also satisfies readAllFuture,
     * so these two lists can share rows.
     */
    public static TabelaObustava[] readAllActive(Context context){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        obustava = null;

        try{
            String[] selectAll = new String[] {year, month, "%"+"CFU"+"%"};

            cursor = db.rawQuery("SELECT * FROM obustave "+
                    "WHERE godina = ? AND mesec = ? AND nazivobustave "+
                    "NOT LIKE ? "+
                    "ORDER BY dospece ASC", selectAll);

            // Sized from getCount so each cursor row fills exactly one slot. If an exception
            // occurs after this point, the array is returned with trailing null slots; if one
            // occurs earlier, the method returns null.
            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                // Columns are looked up by name with getColumnIndexOrThrow, so a missing column
                // raises IllegalArgumentException, which the catch below only logs.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                // i advances once per row, keeping it equal to the number of filled slots.
                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            cursor.close();
            db.close();
        }

        return obustava;
    }

    /**
     * Lists rows from before the current month: any earlier year, or the current year with a lower
     * month. With current year Y and month 3, rows from month 11 of Y-1 and month 2 of Y match,
     * while any row in month 3 of Y does not.
     */
    public static TabelaObustava[] readAllCompleted(Context context){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        obustava = null;

        try{
            // year appears twice because both branches of the OR need it; the argument order
            // follows the placeholder order in the SQL.
            String[] selectAll = new String[] {year, year, month, "%"+"CFU"+"%"};

            cursor = db.rawQuery("SELECT * FROM obustave "+
                    "WHERE (godina < ? OR (godina = ? AND mesec < ?)) AND "+
                    "nazivobustave NOT LIKE ? ORDER BY dospece ASC", selectAll);

            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            // The cursor is null-checked before closing, so a rawQuery that throws leaves only the
            // logged exception and the database close.
            if(cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return obustava;
    }

    /**
     * Lists rows after today that do not contain CFU. If today is day 15 of month 3 of year Y, a
     * row in Y+1 matches the first branch and month 4 of Y the second. Day 20 of month 3 of Y
     * matches the third, while day 15 itself matches none because dan > ? is strict. The third
     * branch uses >= on year and month, so it also admits later months with a larger day, which
     * the first two branches already cover.
     */
    public static TabelaObustava[] readAllFuture(Context context){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));
        String day = String.valueOf(DatesHandler.getIntDayFromMills(System.currentTimeMillis()));

        obustava = null;

        try{
            // Seven arguments bind to the seven placeholders in order: three for the year and
            // month branches, three for the day branch, then the CFU pattern.
            String[] selectAll =
                    new String[] {year, year, month, year, month, day, "%"+"CFU"+"%"};

            cursor = db.rawQuery("SELECT * FROM obustave "
                    +"WHERE (godina > ? OR (godina = ? AND mesec > ?) OR "+
                    "(godina >= ? AND mesec >= ? AND dan > ?)) AND "+
                    "nazivobustave NOT LIKE ? "+
                    "ORDER BY dospece ASC", selectAll);

            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            cursor.close();
            db.close();
        }

        return obustava;
    }

    /**
     * Counterpart of readAllActive that keeps only rows whose name contains CFU (LIKE instead of
     * NOT LIKE) for the same current year and month. Together the two return every row of the
     * month, each exactly once.
     */
    public static TabelaObustava[] readAllActiveForUpitnik(Context context){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        obustava = null;

        try{
            String[] selectAll =
                    new String[] {year, month, "%"+"CFU"+"%"};

            cursor = db.rawQuery("SELECT * FROM obustave WHERE godina = ? AND mesec = ? AND "+
                    "nazivobustave LIKE ? ORDER BY dospece ASC", selectAll);

            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            cursor.close();
            db.close();
        }

        return obustava;
    }

    /**
     * Counterpart of readAllCompleted restricted to names containing CFU; the date conditions and
     * argument order are the same.
     */
    public static TabelaObustava[] readAllCompletedForUpitnik(Context context){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));

        obustava = null;

        try{
            String[] selectAll = new String[] {year, year, month, "%"+"CFU"+"%"};

            cursor = db.rawQuery("SELECT * FROM obustave "+
                    "WHERE (godina < ? OR (godina = ? AND mesec < ?)) AND "+
                    "nazivobustave LIKE ? ORDER BY dospece ASC", selectAll);

            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            if(cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return obustava;
    }

    /**
     * Counterpart of readAllFuture restricted to names containing CFU; the three date branches and
     * the seven bound arguments are identical.
     */
    public static TabelaObustava[] readAllFutureForUpitnik(Context context){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        String year = String.valueOf(DatesHandler.getIntYearFromMills(System.currentTimeMillis()));
        String month = String.valueOf(DatesHandler.getIntMonthFromMills(System.currentTimeMillis()));
        String day = String.valueOf(DatesHandler.getIntDayFromMills(System.currentTimeMillis()));

        obustava = null;

        try{
            String[] selectAll =
                    new String[] {year, year, month, year, month, day, "%"+"CFU"+"%"};

            cursor = db.rawQuery("SELECT * FROM obustave "
                    +"WHERE (godina > ? OR (godina = ? AND mesec > ?) OR "+
                    "(godina >= ? AND mesec >= ? AND dan > ?)) AND "+
                    "nazivobustave LIKE ? ORDER BY dospece ASC", selectAll);

            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            cursor.close();
            db.close();
        }

        return obustava;
    }

    /**
     * Rewrites every row matching the given name, year and month with the supplied values, all
     * passed as strings; update returns the number of changed rows, and true means at least one.
     * Because nazivObustave, godina and mesec serve both as new values and as the match key, this
     * method cannot move a row to another name or month. Only the amounts, due dates and day
     * change.
     */
    public boolean update(String prvoDospeceMills, String dospeceMills,
                          String iznos, String brojRata, String iznosRate,
                          String nazivObustave, String godina, String mesec,
                          String dan){
        if(helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean flag = false;

        try{
            ContentValues cv = new ContentValues();
            cv.put("prvo_dospece", prvoDospeceMills);
            cv.put("dospece", dospeceMills);
            cv.put("iznos", iznos);
            cv.put("broj_rata", brojRata);
            cv.put("iznos_rate", iznosRate);
            cv.put("nazivobustave", nazivObustave);
            cv.put("godina", godina);
            cv.put("mesec", mesec);
            cv.put("dan", dan);
            // If several rows share the same name, year and month, all of them receive the same
            // new values.
            int rowCount = db.update("obustave",
                    cv, "nazivobustave = ? AND godina = ? AND mesec = ?", new String[]{nazivObustave, godina, mesec});

            if (rowCount > 0) {
                flag = true;
            }
        } catch(Exception e){
            Log.e("Exception - FetchAll", e.toString());
        } finally{
            db.close();
        }
        return flag;
    }

    /**
     * Removes every row with this exact name across all months, so all installments of one
     * deduction go at once. Returns true if at least one row was deleted.
     */
    public boolean delete(String nazivObustave){
        if(helper == null) {
            helper = new Helper(context);
        }
        db = helper.getWritableDatabase();

        boolean flag = false;

        try{
            // String.valueOf leaves a String as it is, but turns null into the text "null", which
            // is then matched literally.
            int rowCount =  db.delete("obustave", "nazivobustave = ?",
                    new String[]{String.valueOf(nazivObustave)});
            if (rowCount > 0) {
                flag = true;
            }
        } catch(Exception e){
            Log.e("Exception - FetchAll", e.toString());
        } finally{
            db.close();
        }
        return flag;
    }


    /**
     * Returns all rows whose name equals naziv exactly (= rather than LIKE, so no wildcards), in
     * no specified order. It uses a local Helper built from the context argument rather than this
     * instance's fields, so it works on any instance.
     */
    public TabelaObustava[] readRow(Context context, String naziv){
        TabelaObustava[] obustava;
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        obustava = null;

        try{
            String[] selectColumns = new String[] {naziv};

            cursor = db.rawQuery("SELECT * FROM obustave WHERE nazivobustave = ?", selectColumns);

            obustava = new TabelaObustava[cursor.getCount()];

            int i = 0;
            while(cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long prvoDospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("prvo_dospece"));
                long dospeceMills = cursor.getLong(
                        cursor.getColumnIndexOrThrow("dospece"));
                long iznos = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos"));
                long iznosRate = cursor.getLong(
                        cursor.getColumnIndexOrThrow("iznos_rate"));
                long brojRata = cursor.getLong(
                        cursor.getColumnIndexOrThrow("broj_rata"));
                String nazivObustave = cursor.getString(
                        cursor.getColumnIndexOrThrow("nazivobustave"));
                int godina = cursor.getInt(
                        cursor.getColumnIndexOrThrow("godina"));
                int mesec = cursor.getInt(
                        cursor.getColumnIndexOrThrow("mesec"));
                int dan = cursor.getInt(
                        cursor.getColumnIndexOrThrow("dan"));

                obustava[i] = new TabelaObustava(
                        id, prvoDospeceMills, dospeceMills, iznos, brojRata,
                        iznosRate, nazivObustave, godina, mesec, dan);

                i++;
            }
        }catch (Exception e){
            Log.e("Exception - FetchAll", e.toString());
        }finally {
            cursor.close();
            db.close();
        }

        return obustava;
    }



    /**
     * Setters change only the in-memory object; their values reach the database only when
     * insertToTabelaObustava reads the fields.
     */
    public long getPrvoDospece() {
        return prvoDospece;
    }

    public void setPrvoDospece(long prvoDospece) {
        this.prvoDospece = prvoDospece;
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

    public long getBrojRata() {
        return brojRata;
    }

    public void setBrojRata(long brojRata) {
        this.brojRata = brojRata;
    }

    public long getIznosRate() {
        return iznosRate;
    }

    public void setIznosRate(long iznosRate) {
        this.iznosRate = iznosRate;
    }

    public String getNazivObustave() {
        return nazivObustave;
    }

    public void setNazivObustave(String nazivObustave) {
        this.nazivObustave = nazivObustave;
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

    /**
     * Returns the context from the single-argument constructor, or null for objects built from
     * query rows.
     */
    public Context getContext() {
        return context;
    }
}
