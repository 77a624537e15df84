// Stand-in for MPAndroidChart's AxisBase: keeps whether it is enabled.
package com.github.mikephil.charting.components;

public class AxisBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
    }
}
