// Stand-in for MPAndroidChart's XAxis: keeps its value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends AxisBase {
    private ValueFormatter valueFormatter;

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * These setters are ignored here, unlike MPAndroidChart.
     */
    public void setLabelCount(int count, boolean force) {
    }

    public void setTextSize(float size) {
    }

    public void setGranularity(float granularity) {
    }
}
