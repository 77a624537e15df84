/*
 * Static helpers that turn epoch milliseconds into a year, month or day (as int or String), map a
 * month number to its name, format a timestamp, and parse a dd/MM/yyyy string back to
 * milliseconds. Each conversion uses the device's default time zone or locale through
 * Calendar.getInstance, SimpleDateFormat or DateFormatSymbols. The same millis can therefore fall
 * on a different date on another device.
 */
package com.syrodex.premiumbudget.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DatesHandler{
    /**
     * A null dateMills throws NullPointerException when it is unboxed here and in the helpers
     * below.
     */
    public static int getIntYearFromMills(Long dateMills){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        int year = calendar.get(Calendar.YEAR);
        return year;
    }
    public static int getIntMonthFromMills(Long dateMills){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        // Calendar.MONTH is zero-based, so the increment gives 1 to 12: a March date reads 2 and
        // returns 3.
        int month = calendar.get(Calendar.MONTH);
        month++;
        return month;
    }
    public static int getIntDayFromMills(Long dateMills){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }



    public static String getStringYearFromMills(Long dateMills){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        int year = calendar.get(Calendar.YEAR);
        return String.valueOf(year);
    }
    public static String getStringMonthFromMills(Long dateMills){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        int month = calendar.get(Calendar.MONTH);
        month++;
        return String.valueOf(month);
    }
    public static String getStringDayFromMills(Long dateMills){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMills);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(day);
    }



    public static String getMonthFromInt(int month){
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        // month is 1-based, so 1 reads index 0, the default locale's first month name, and 0
        // throws ArrayIndexOutOfBoundsException.
        return months[month - 1];
    }


    public static String formatDateTime(long millis){
        Date date = new Date(millis);
        // The pattern is day/month/year followed by 24-hour time, with each field zero-padded.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String dateTime = simpleDateFormat.format(date);
        return dateTime;
    }

    // Method to parse stringDate and convert it to millis and returns date in millis
    public static long getMillis(String stringDate){
        // If the string fails to parse, the stack trace is printed and 0 is returned, which is the
        // epoch instant itself. A parsed date is midnight in the default time zone.
        long millis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = simpleDateFormat.parse(stringDate);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

}
