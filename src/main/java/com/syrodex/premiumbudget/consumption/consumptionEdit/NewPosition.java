/*
 * Carries the category, the position name and the creation time in milliseconds that
 * NewPositionEnrtyFragment hands to TabelaKategorija when it inserts a position.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

import com.syrodex.premiumbudget.utils.DatesHandler;

public class NewPosition {

    private String kategory;
    private String position;
    private long time;
    private int year, month, day;

    public NewPosition(String kategory, String position, long time) {
        this.kategory = kategory;
        this.position = position;
        this.time = time;

    }

    public String getKategory() {
        return kategory;
    }

    public void setKategory(String kategory) {
        this.kategory = kategory;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Year, month and day are derived from time on every call, not read from the stored fields.
     * The setters ignore their argument and recompute the field from time, so changing the date
     * means calling setTime.
     */
    public int getYear() {
        return DatesHandler.getIntYearFromMills(time);
    }

    public void setYear(int year) {
        this.year = DatesHandler.getIntYearFromMills(time);
    }

    public int getMonth() {
        return DatesHandler.getIntMonthFromMills(time);
    }

    public void setMonth(int month) {
        this.month = DatesHandler.getIntMonthFromMills(time);
    }

    public int getDay() {
        return DatesHandler.getIntDayFromMills(time);
    }

    public void setDay(int day) {
        this.day = DatesHandler.getIntDayFromMills(time);
    }
}
