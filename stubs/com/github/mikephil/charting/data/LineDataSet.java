// Stand-in for MPAndroidChart's LineDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Ignored here, unlike MPAndroidChart.
     */
    public void setLineWidth(float width) {
    }
}
