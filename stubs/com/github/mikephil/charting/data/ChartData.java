// Stand-in for MPAndroidChart's ChartData: keeps its data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Ignored here; MPAndroidChart passes it to each set.
     */
    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
