/*
 * Holds one entry for MainScrollAdapter: its icon bitmap, a description the adapter stores as the
 * tile's tag, and a position number, all replaceable through setters.
 */
package com.syrodex.premiumbudget.mainActivityScrolls.main_scroll;

import android.graphics.Bitmap;

public class MainScrollItem {

    private Bitmap imageRes;
    /**
     * An empty string marks no description, and the adapter calls equals on it, so it must not be
     * null.
     */
    private String dsc;
    private int position; //za proveru koji item je

    public MainScrollItem(Bitmap imageRes, String dsc, int position) {
        this.imageRes = imageRes;
        this.dsc = dsc;
        this.position = position;

    }

    public Bitmap getImageRes() {
        return imageRes;
    }

    public void setImageRes(Bitmap imageRes) {
        this.imageRes = imageRes;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
