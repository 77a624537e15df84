/*
 * Writes and rewrites rows through TabelaKategorija. For each name in the
 * lista_kategorija_za_first_login array it inserts one row per entry of the matching array (banka,
 * rezijski_troskovi and the rest), each stamped with a date. firstTimeLogin picks the months that
 * need rows: only the current month when the NEW_USER shared preferences show a new user,
 * otherwise every month back from now that has no rows. It hands each of these months to
 * createEptyFieldsInDatabase, which copies entries from the month before when that month exists.
 * The two language methods map stored strings from one set of resource arrays to another by index.
 * Index k ties each name in the kategorije array to the k-th of ten arrays, so the order of both
 * must match.
 */
package com.syrodex.premiumbudget.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.Toast;

import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.utils.DatesHandler;
import com.syrodex.premiumbudget.utils.SharedPreferencesHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CoreUtils {


    /**
     * Replaced by changeLanguageInDatabase with a context for the target locale, so later calls on
     * the same instance read resources in that locale.
     */
    private Context context;
    /**
     * Set once at construction. firstTimeLogin moves it back one month per step, so a second call
     * on the same instance starts from where the first one stopped, not from the current time.
     */
    private long currentMils;
    /**
     * Replaced with a new instance by firstTimeLogin, createEptyFieldsInDatabase and
     * createEmtyFielsdForUpitnik. createEptyFieldsInDatabase reassigns it even while
     * firstTimeLogin is running.
     */
    TabelaKategorija tabelaKategorija;

    public CoreUtils(Context context) {
        this.context = context;
        currentMils = System.currentTimeMillis();

    }

    /**
     * A new user is one whose FIRST_TIME_LOGIN value in NEW_USER reads as the empty string. That
     * branch stores the starting preference values and seeds only the current month; any later
     * call instead fills each month that has no rows.
     */
    public void firstTimeLogin(){
        if (SharedPreferencesHandler.getStringFromSharedPreferences(context, "NEW_USER", "FIRST_TIME_LOGIN").equals("")){
            // Every put goes through the same Editor and is followed by apply(), so each apply
            // commits the changes gathered so far and writes them to disk asynchronously.
            SharedPreferences.Editor newUser =  context.getSharedPreferences("NEW_USER", Context.MODE_PRIVATE).edit();
            newUser.putString("FIRST_TIME_LOGIN", "FALSE").apply();
            newUser.putInt("POINTS", 1).apply();
            newUser.putInt("CUPONS", 0).apply();
            newUser.putString("TODAY_POINTS_GIVEN", "FALSE").apply();
            // Only the day number from DatesHandler is kept, stored as a string.
            newUser.putString("LAST_LOGIN", String.valueOf(DatesHandler.getIntDayFromMills(System.currentTimeMillis()))).apply();
            // Seeds rows dated now. If the previous month has no rows, createEptyFieldsInDatabase
            // uses the default resource arrays.
            createEptyFieldsInDatabase(currentMils);
            // Records the default locale's language, the same value both language methods store
            // when they finish.
            SharedPreferencesHandler.editSharedPreferences(context, "NEW_USER", new String[]{"LANGUAGE"}, new String[]{Locale.getDefault().getLanguage()});
        } else {
            tabelaKategorija = new TabelaKategorija(context);
            ArrayList<Long> missingMonths = new ArrayList<>();
        // Each month is inserted at index 0, so the list ends up ordered oldest first and the
        // current month, queued here, ends up last.
        if (!tabelaKategorija.currentMonthExists( DatesHandler.getIntYearFromMills(currentMils), DatesHandler.getIntMonthFromMills(currentMils))){
            missingMonths.add(0, currentMils);
        }
            // This reduces to currentMils = substractdMonth(currentMils, 1), the same instant one
            // calendar month earlier. For example, the 31st of March becomes the last day of
            // February through Calendar's day clamping.
            currentMils = currentMils - (currentMils - substractdMonth(currentMils, 1));
            // Walks back one month at a time while three conditions hold: the month has no rows,
            // the instant is still after getMinimumDate, and its year is not before that date's
            // year. The walk stops at the first month that has rows. Example: if today is in May
            // and rows exist only for February, the list becomes March, April, May.
            while (!tabelaKategorija.currentMonthExists(DatesHandler.getIntYearFromMills(currentMils), DatesHandler.getIntMonthFromMills(currentMils))
                    && currentMils > tabelaKategorija.getMinimumDate(context) && (DatesHandler.getIntYearFromMills(currentMils) >= DatesHandler.getIntYearFromMills(tabelaKategorija.getMinimumDate(context)))
                    ) {
                missingMonths.add(0, currentMils);
                currentMils = currentMils - (currentMils - substractdMonth(currentMils, 1));
            }
            // Oldest first, so that each missing month copies the one before it.
            for (Long mills : missingMonths) {
                createEptyFieldsInDatabase(mills);
            }
        }

    }

    /**
     * Inserts one row per entry of the ten arrays for the month of mills. If the calendar month
     * before mills already has rows, each array is read from that month by readItemsForFirstLogIn,
     * so entries carry forward; otherwise the default resource arrays are used.
     */
    protected void createEptyFieldsInDatabase(Long mills) {

        String[] kategorije = context.getResources().getStringArray(R.array.lista_kategorija_za_first_login);
        // The previous month comes from Calendar arithmetic, so mills in January yields December
        // of the year before.
        int previousYear = DatesHandler.getIntYearFromMills(substractdMonth(mills, 1));
        int previousMonth = DatesHandler.getIntMonthFromMills(substractdMonth(mills, 1));
        tabelaKategorija = new TabelaKategorija(context);
        String[] banka; String[] rezijski; String[] muv; String[] hrana;String[] deca;String[] odeca;
        String[] prevoz;String[] zabava; String[] osiguranje; String[] odmor;
        if (tabelaKategorija.currentMonthExists(previousYear, previousMonth)){
            // Year and month are passed as strings. kategorije[0] through kategorije[9] must line
            // up with the ten arrays in the order they are read here.
            banka = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[0], String.valueOf(previousYear), String.valueOf(previousMonth));
            rezijski = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[1], String.valueOf(previousYear), String.valueOf(previousMonth));
            muv = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[2], String.valueOf(previousYear), String.valueOf(previousMonth));
            hrana = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[3], String.valueOf(previousYear), String.valueOf(previousMonth));
            deca = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[4], String.valueOf(previousYear), String.valueOf(previousMonth));
            odeca = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[5], String.valueOf(previousYear), String.valueOf(previousMonth));
            prevoz = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[6], String.valueOf(previousYear), String.valueOf(previousMonth));
            zabava = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[7], String.valueOf(previousYear), String.valueOf(previousMonth));
            osiguranje = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[8], String.valueOf(previousYear), String.valueOf(previousMonth));
            odmor = tabelaKategorija.readItemsForFirstLogIn(context, kategorije[9], String.valueOf(previousYear), String.valueOf(previousMonth));

        } else {
            banka = context.getResources().getStringArray(R.array.banka);
            rezijski = context.getResources().getStringArray(R.array.rezijski_troskovi);
            muv = context.getResources().getStringArray(R.array.troskovi_stanovanja);
            hrana = context.getResources().getStringArray(R.array.hrana_i_higijena);
            deca = context.getResources().getStringArray(R.array.deca);
            odeca = context.getResources().getStringArray(R.array.odeca_nega_bela_tehnika);
            prevoz = context.getResources().getStringArray(R.array.prevoz);
            zabava = context.getResources().getStringArray(R.array.zabava);
            osiguranje = context.getResources().getStringArray(R.array.osiguranje);
            odmor = context.getResources().getStringArray(R.array.odmor);
        }


        // Index k of this list must hold the entries for kategorije[k]. If the kategorije array
        // has more than ten names, get(k) throws IndexOutOfBoundsException; if it has fewer, the
        // trailing arrays are skipped.
        ArrayList<String[]> sviTroskoviForFirstLogIn = new ArrayList<>();
        sviTroskoviForFirstLogIn.add(banka);
        sviTroskoviForFirstLogIn.add(rezijski);
        sviTroskoviForFirstLogIn.add(muv);
        sviTroskoviForFirstLogIn.add(hrana);
        sviTroskoviForFirstLogIn.add(deca);
        sviTroskoviForFirstLogIn.add(odeca);
        sviTroskoviForFirstLogIn.add(prevoz);
        sviTroskoviForFirstLogIn.add(zabava);
        sviTroskoviForFirstLogIn.add(osiguranje);
        sviTroskoviForFirstLogIn.add(odmor);


        // A local instance that shadows the field is reused for every row. Each iteration sets
        // kategorija, pozicija and the four date values before calling insertToTabelaKategorija.
        TabelaKategorija tabelaKategorija = new TabelaKategorija(context);
        for (int k = 0; k < kategorije.length; k++) {
            for (int l = 0; l < sviTroskoviForFirstLogIn.get(k).length; l++) {
                tabelaKategorija.setKategorija(kategorije[k]);
                tabelaKategorija.setPozicija(sviTroskoviForFirstLogIn.get(k)[l]);
                // Every row of the month shares one datum, and DatesHandler splits the year, month
                // and day from it.
                tabelaKategorija.setDatum(mills);
                tabelaKategorija.setGodina(DatesHandler.getIntYearFromMills(mills));
                tabelaKategorija.setMesec(DatesHandler.getIntMonthFromMills(mills));
                tabelaKategorija.setDan(DatesHandler.getIntDayFromMills(mills));
                tabelaKategorija.insertToTabelaKategorija();
            }

        }
        sviTroskoviForFirstLogIn.clear();

    }

    /**
     * Unlike createEptyFieldsInDatabase, this method always uses the default resource arrays and
     * writes datum, year, month and day as 0, which keeps these rows apart from any dated month.
     * Calling it twice inserts the full set twice, because EMPTY_FIELDS_FOR_UPITNIK_SET is written
     * here but not read.
     */
    public void createEmtyFielsdForUpitnik(){
        String[] kategorije = context.getResources().getStringArray(R.array.lista_kategorija_za_first_login);
        tabelaKategorija = new TabelaKategorija(context);

        String[] banka; String[] rezijski; String[] muv; String[] hrana;String[] deca;String[] odeca;
        String[] prevoz;String[] zabava; String[] osiguranje; String[] odmor;

        banka = context.getResources().getStringArray(R.array.banka);
        rezijski = context.getResources().getStringArray(R.array.rezijski_troskovi);
        muv = context.getResources().getStringArray(R.array.troskovi_stanovanja);
        hrana = context.getResources().getStringArray(R.array.hrana_i_higijena);
        deca = context.getResources().getStringArray(R.array.deca);
        odeca = context.getResources().getStringArray(R.array.odeca_nega_bela_tehnika);
        prevoz = context.getResources().getStringArray(R.array.prevoz);
        zabava = context.getResources().getStringArray(R.array.zabava);
        osiguranje = context.getResources().getStringArray(R.array.osiguranje);
        odmor = context.getResources().getStringArray(R.array.odmor);




        ArrayList<String[]> sviTroskoviForFirstLogIn = new ArrayList<>();
        sviTroskoviForFirstLogIn.add(banka);
        sviTroskoviForFirstLogIn.add(rezijski);
        sviTroskoviForFirstLogIn.add(muv);
        sviTroskoviForFirstLogIn.add(hrana);
        sviTroskoviForFirstLogIn.add(deca);
        sviTroskoviForFirstLogIn.add(odeca);
        sviTroskoviForFirstLogIn.add(prevoz);
        sviTroskoviForFirstLogIn.add(zabava);
        sviTroskoviForFirstLogIn.add(osiguranje);
        sviTroskoviForFirstLogIn.add(odmor);


        for (int k = 0; k < kategorije.length; k++) {
            for (int l = 0; l < sviTroskoviForFirstLogIn.get(k).length; l++) {
                tabelaKategorija.setKategorija(kategorije[k]);
                tabelaKategorija.setPozicija(sviTroskoviForFirstLogIn.get(k)[l]);
                tabelaKategorija.setDatum(0L);
                tabelaKategorija.setGodina(0);
                tabelaKategorija.setMesec(0);
                tabelaKategorija.setDan(0);
                tabelaKategorija.insertToTabelaKategorija();
                // The flag is written inside the inner loop, once per row, so it is set only if at
                // least one row is inserted.
                SharedPreferencesHandler.editBooleanSharedPreferences(context, "NEW_USER", "EMPTY_FIELDS_FOR_UPITNIK_SET", true);
            }

        }
        sviTroskoviForFirstLogIn.clear();

    }

    /**
     * Uses the default Calendar's time zone and clamps the day to the shorter month. For example,
     * one month before the 31st of May is the 30th of April, and a negative count moves the date
     * forward.
     */
    private Long substractdMonth(Long dateInMills, int numberOfMonthToBeSubstracted){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMills);
        calendar.add(Calendar.MONTH, -numberOfMonthToBeSubstracted);
        return calendar.getTimeInMillis();
    }

    /**
     * Loads the same resource arrays twice, once in currentLanguage and once in targetLanguage,
     * then replaces each stored string at [k][l] in the first set with the string at [k][l] in the
     * second. Each array must have the same length and order in both locales; a shorter target
     * array throws ArrayIndexOutOfBoundsException.
     */
    public void changeLanguageInDatabase(Locale currentLanguage, final Locale targetLanguage){
        // The locale is set on a copy of the configuration, so the app's own resources keep their
        // locale.
        Configuration conf1 = new Configuration(context.getResources().getConfiguration());
        conf1.setLocale(currentLanguage);
        context = context.createConfigurationContext(conf1);
        String[] kategorijeLatinica = context.getResources().getStringArray(R.array.lista_kategorija_za_first_login);
        String[] troskovibanka = context.getResources().getStringArray(R.array.banka);
        String[] troskoverezijski = context.getResources().getStringArray(R.array.rezijski_troskovi);
        String[] troskovistanovanja = context.getResources().getStringArray(R.array.troskovi_stanovanja);
        String[] troskovihigijena = context.getResources().getStringArray(R.array.hrana_i_higijena);
        String[] troskovideca = context.getResources().getStringArray(R.array.deca);
        String[] troskoviodeca = context.getResources().getStringArray(R.array.odeca_nega_bela_tehnika);
        String[] troskoviprevoz = context.getResources().getStringArray(R.array.prevoz);
        String[] troskovizabava = context.getResources().getStringArray(R.array.zabava);
        String[] troskoviosiguranje = context.getResources().getStringArray(R.array.osiguranje);
        String[] troskoviodmor = context.getResources().getStringArray(R.array.odmor);

        ArrayList<String[]> troskoviLatinica = new ArrayList<>();
        troskoviLatinica.add(troskovibanka);
        troskoviLatinica.add(troskoverezijski);
        troskoviLatinica.add(troskovistanovanja);
        troskoviLatinica.add(troskovihigijena);
        troskoviLatinica.add(troskovideca);
        troskoviLatinica.add(troskoviodeca);
        troskoviLatinica.add(troskoviprevoz);
        troskoviLatinica.add(troskovizabava);
        troskoviLatinica.add(troskoviosiguranje);
        troskoviLatinica.add(troskoviodmor);

        // conf1 is reused for the target locale. The current-locale arrays were already copied
        // into local variables, so they are not affected.
        conf1.setLocale(targetLanguage);
        context = context.createConfigurationContext(conf1);
        String[] kategorije = context.getResources().getStringArray(R.array.lista_kategorija_za_first_login);
        String[] banka = context.getResources().getStringArray(R.array.banka);
        String[] rezijski = context.getResources().getStringArray(R.array.rezijski_troskovi);
        String[] muv = context.getResources().getStringArray(R.array.troskovi_stanovanja);
        String[] hrana = context.getResources().getStringArray(R.array.hrana_i_higijena);
        String[] deca = context.getResources().getStringArray(R.array.deca);
        String[] odeca = context.getResources().getStringArray(R.array.odeca_nega_bela_tehnika);
        String[] prevoz = context.getResources().getStringArray(R.array.prevoz);
        String[] zabava = context.getResources().getStringArray(R.array.zabava);
        String[] osiguranje = context.getResources().getStringArray(R.array.osiguranje);
        String[] odmor = context.getResources().getStringArray(R.array.odmor);

        ArrayList<String[]> sviTroskoviTargetLanguage = new ArrayList<>();
        sviTroskoviTargetLanguage.add(banka);
        sviTroskoviTargetLanguage.add(rezijski);
        sviTroskoviTargetLanguage.add(muv);
        sviTroskoviTargetLanguage.add(hrana);
        sviTroskoviTargetLanguage.add(deca);
        sviTroskoviTargetLanguage.add(odeca);
        sviTroskoviTargetLanguage.add(prevoz);
        sviTroskoviTargetLanguage.add(zabava);
        sviTroskoviTargetLanguage.add(osiguranje);
        sviTroskoviTargetLanguage.add(odmor);

        // The context now differs only in its resources, so this instance still opens the same
        // database.
        TabelaKategorija tabelaKategorija = new TabelaKategorija(context);
        for (int k = 0; k < kategorijeLatinica.length; k++) {
            for (int l = 0; l < troskoviLatinica.get(k).length; l++) {
                tabelaKategorija.updateForLanguageChange(kategorijeLatinica[k],kategorije[k],troskoviLatinica.get(k)[l], sviTroskoviTargetLanguage.get(k)[l]);
            }
        }
        // The toast text is read through the target-locale context.
        Toast.makeText(context, context.getString(R.string.lang_ch_completed), Toast.LENGTH_SHORT).show();
        // The stored value is the language of Locale.getDefault(), not targetLanguage, so it
        // reflects whatever the default locale is when this runs.
        SharedPreferencesHandler.editSharedPreferences(context, "NEW_USER", new String[]{"LANGUAGE"}, new String[]{Locale.getDefault().getLanguage()});
    }

    /**
     * Works on two pairs of arrays from the current resources. When currentLanguage is sr, each
     * stored entry of kategorije and pozicije becomes the entry at the same index of kategories
     * and positions; for any other language the mapping runs the other way. targetLanguage is not
     * read. The loop bound comes from the first array of each pair, so the arrays in a pair must
     * match in length and order.
     */
    public void changeLanguageInDatabase2(final Locale currentLanguage, final Locale targetLanguage){

        String[] kategorijeLatinica = context.getResources().getStringArray(R.array.kategorije);
        String[] kategorijeCirilica = context.getResources().getStringArray(R.array.kategories);
        String[] pozicjeLatinica = context.getResources().getStringArray(R.array.pozicije);
        String[] pozicjeCirilica = context.getResources().getStringArray(R.array.positions);
        TabelaKategorija tabelaKategorija = new TabelaKategorija(context);
        // Only the language code is compared, so an sr locale with any country or script takes
        // this branch.
        if (currentLanguage.getLanguage().equals("sr")){
            for (int k = 0; k < kategorijeLatinica.length; k++) {
                tabelaKategorija.updateKategorijeForLanguageChange(kategorijeLatinica[k],kategorijeCirilica[k]);
            }
            for (int k = 0; k < pozicjeLatinica.length; k++) {
                tabelaKategorija.updatePozicjeForLanguageChange(pozicjeLatinica[k],pozicjeCirilica[k]);
            }

        } else {
            for (int k = 0; k < kategorijeLatinica.length; k++) {
                tabelaKategorija.updateKategorijeForLanguageChange(kategorijeCirilica[k],kategorijeLatinica[k]);
            }
            for (int k = 0; k < pozicjeLatinica.length; k++) {
                tabelaKategorija.updatePozicjeForLanguageChange(pozicjeCirilica[k],pozicjeLatinica[k]);
            }

        }
        // The context was not switched in this method, so the toast uses the instance's current
        // locale.
        Toast.makeText(context, context.getString(R.string.lang_ch_completed), Toast.LENGTH_SHORT).show();
        SharedPreferencesHandler.editSharedPreferences(context, "NEW_USER", new String[]{"LANGUAGE"}, new String[]{Locale.getDefault().getLanguage()});
    }
}
