/*
 * Row model for one position in the editable positions list. It holds the position's category, its
 * name and whether the row's inline edit area is open.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

public class PositionItemEdit {

    private String kategorija;
    private String pozicija;
    /**
     * ConsumptionEdit closes every other open row on each tap, keeping at most one row true. New
     * and reloaded rows start as false.
     */
    private boolean visibleNewEntry;


    public PositionItemEdit() {
    }

    public PositionItemEdit(String kategorija, String pozicija, boolean visibleNewEntry) {
        this.kategorija = kategorija;
        this.pozicija = pozicija;
        this.visibleNewEntry = visibleNewEntry;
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

    public boolean isVisibleNewEntry() {
        return visibleNewEntry;
    }

    public void setVisibleNewEntry(boolean visibleNewEntry) {
        this.visibleNewEntry = visibleNewEntry;
    }
}
