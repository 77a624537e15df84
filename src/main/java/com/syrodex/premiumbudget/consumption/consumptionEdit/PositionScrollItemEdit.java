/*
 * Holds a bitmap image, a description string and an integer position, each with a getter and a
 * setter; the constructor sets all three.
 */
package com.syrodex.premiumbudget.consumption.consumptionEdit;

import android.graphics.Bitmap;

public class PositionScrollItemEdit {
    private Bitmap imageRes;
    private String dsc;
    private int position;

    public PositionScrollItemEdit(Bitmap imageRes, String dsc, int position) {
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
