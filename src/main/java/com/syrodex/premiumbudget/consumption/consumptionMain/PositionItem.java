/*
 * Mutable holder for one spending position: its category, title, amount, time of its last entry
 * and whether its inline entry field is open.
 */
package com.syrodex.premiumbudget.consumption.consumptionMain;

public class PositionItem {
    private String title;
    /**
     * Amount that onPositionItemClick raises or lowers by the entered value.
     */
    private long value;
    /**
     * Milliseconds when set from System.currentTimeMillis; filled from the table's date when
     * loaded.
     */
    private long lastEntry;
    private boolean visibleNewEntry;
    private String kategorija;


    public PositionItem(){}

    /**
     * Takes kategorija first, unlike the field order.
     */
    public PositionItem(String kategorija, String title, long value, long lastEntry, boolean visibleNewEntry) {
        this.title = title;
        this.value = value;
        this.lastEntry = lastEntry;
        this.visibleNewEntry = visibleNewEntry;
        this.kategorija = kategorija;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }


    public long getLastEntry() {
        return lastEntry;
    }

    public void setLastEntry(long lastEntry) {
        this.lastEntry = lastEntry;
    }

    public boolean isVisibleNewEntry() {
        return visibleNewEntry;
    }

    public void setVisibleNewEntry(boolean visibleNewEntry) {
        this.visibleNewEntry = visibleNewEntry;
    }

    public String getKategorija() {
        return kategorija;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
    }
}
