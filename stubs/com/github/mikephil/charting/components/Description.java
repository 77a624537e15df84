// Stand-in for MPAndroidChart's Description: keeps its text.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Ignored here, unlike MPAndroidChart.
     */
    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
