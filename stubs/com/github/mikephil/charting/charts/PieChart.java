// Stand-in for MPAndroidChart's PieChart: keeps its data, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; MPAndroidChart sizes entry labels with it.
     */
    public void setEntryLabelTextSize(float size) {
    }
}
