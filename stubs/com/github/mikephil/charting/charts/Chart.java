// Stand-in for MPAndroidChart's Chart: a plain view that keeps its data and description; it draws a
// solid placeholder panel with the description, not the chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;

public class Chart<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    private T data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(96, 125, 139));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(description.getText()), getWidth() / 2f, getHeight() / 2f, paint);
    }

    public Description getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
