// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {
    /**
     * Accepts only LineDataSet here, unlike MPAndroidChart, whose constructor takes any
     * ILineDataSet.
     */
    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
