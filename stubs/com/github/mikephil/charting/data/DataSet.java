// Stand-in for MPAndroidChart's DataSet: keeps its entries and label.
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Ignored here; MPAndroidChart keeps these for drawing.
     */
    public void setColors(int... colors) {
    }

    public void setValueTextColor(int color) {
    }

    public void setFormSize(float size) {
    }
}
