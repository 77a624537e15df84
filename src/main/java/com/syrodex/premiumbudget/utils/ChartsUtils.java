/*
 * Fills bar, line and pie charts with monthly spending totals for the last N months, read through
 * TabelaKategorija, TabelaCekova and TabelaObustava. The constructor loads the kategory labels,
 * resolves the theme's colorOnBackground and builds a 12-hue palette, and every set*Chart method
 * reuses these for text color, description and data set colors. setChart is the entry point: it
 * picks one chart by type, fills it and hides the other two. Each set*Chart method can also be
 * called on its own chart. Every call queries the tables again and replaces that chart's data.
 */
package com.syrodex.premiumbudget.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaCekova;
import com.syrodex.premiumbudget.core.TabelaKategorija;
import com.syrodex.premiumbudget.core.TabelaObustava;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class ChartsUtils {


    /**
     * Palette from createColors, filled once in the constructor and shared by every data set.
     */
    private int[] colors;
    private Context context;
    /**
     * Instance used for kategory and whole-month queries; the check and obustava tables are
     * reached through static calls instead.
     */
    private TabelaKategorija tabelaKategorija;
    /**
     * Labels from R.array.kategories_list_for_charts. kategoryType indexes this array both for the
     * query in the single-kategory branch and for the chart description, so it must be below the
     * array length.
     */
    private String[] kategories;
    /**
     * Resolved once from the theme; its resourceId feeds every axis, value and description text
     * color set below.
     */
    private TypedValue typedValue;

    // Constants
    private final int BAR_TYPE = 0;
    private final int LINE_TYPE = 1;
    private final int PIE_TYPE = 2;
    private final int TABLE_TYPE = 3;

    /**
     * Loads everything the set*Chart methods read, so any of them can be called right after
     * construction. The true argument to resolveAttribute follows references, so resourceId names
     * the final color resource.
     */
    public ChartsUtils(Context context){
        this.context = context;
        tabelaKategorija = new TabelaKategorija(context);
        kategories = context.getResources().getStringArray(R.array.kategories_list_for_charts);
        typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorOnBackground, typedValue, true);
        colors = createColors();
    }

    /**
     * Builds one bar per month, from x = 0 for the oldest month to x = dataType - 1 for the
     * current one, then styles the axes and replaces the chart data. A negative dataType fails
     * when the months array is created, and zero gives an empty data set.
     */
    public void setBarChart(int dataType, BarChart barChart, int kategoryType){
            //dataType:     number of months to show, ending with the current month
        //kategoryType:         index into kategories; 0 for total, 5 for checks, 12 for obustava, others for a single kategory
        String[] months = new String[dataType];
        // Taken once, so every month in the loops is offset from the same instant. The offset
        // dataType - i - 1 walks backwards: with dataType 6 in June, i = 0 gives January and i = 5
        // gives June.
        DateTime dateTime = new DateTime(System.currentTimeMillis());
            ArrayList<BarEntry> entries = new ArrayList<>();
            if(kategoryType == 0){
                // in this case (kategoryType == 0) It means that user selected to show total spending for all months
                for (int i = 0; i <(dataType); i++){
                    // Year and month come from the same shifted date, so a range that crosses New
                    // Year gets the right year. For example, dataType 3 in February starts at
                    // December of the previous year. The month is passed as an unpadded string
                    // from 1 to 12.
                    float sum1 = tabelaKategorija.getTotalSumForMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                    float sum2 = TabelaCekova.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                    float sum3 = TabelaObustava.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));

                    // Total spending for a month is the kategory total plus checks plus obustava.
                    float sum = sum1 + sum2 + sum3;
                    entries.add(new BarEntry(i, sum));
                    // months[i] uses the same index as the entry's x, so the axis formatter can
                    // map x back to a label.
                    months[i] = dateTime.minusMonths(dataType - i -1).monthOfYear().getAsShortText();
                }
            } else if(kategoryType == 5){
                // in this case (kategoryType == 5) It means that user selected to show total Checks for all months
                for (int i = 0; i <(dataType); i++){
                    float sum = TabelaCekova.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                    entries.add(new BarEntry(i,sum));
                    months[i] = dateTime.minusMonths(dataType - i -1).monthOfYear().getAsShortText();
                }
            }
            else if(kategoryType == 12){
                // in this case (kategoryType == 12) It means that user selected to show total Obustava for all months
                for (int i = 0; i <(dataType); i++){
                    float sum = TabelaObustava.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                    entries.add(new BarEntry(i,sum));
                    months[i] = dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText();
                }
            }
            else{
                // in any other case It means that user selected to show spending for a single kategory
                for (int i = 0; i <(dataType); i++){
                    // The query receives the kategory's label string from the array, not its
                    // index.
                    float sum = tabelaKategorija.getTotalSumForMonth(context, kategories[kategoryType], String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                    entries.add(new BarEntry(i, sum));
                    months[i] = dateTime.minusMonths(dataType - i -1).monthOfYear().getAsShortText();
                }
            }

        XAxis xAxis = barChart.getXAxis();
        // Caps the requested label count at 12, so longer ranges such as 24 months get fewer
        // labels than bars. Granularity 1 keeps labels on whole x values, which the formatter
        // relies on because it truncates x to an array index.
        xAxis.setLabelCount(dataType > 12 ? 12 : dataType, false);
        xAxis.setTextSize(14f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(context.getResources().getColor(typedValue.resourceId));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates x to an index into months; an x at or past the array end gets an empty
                // label.
                int intValue = (int) value;
                String res = intValue < months.length ? months[intValue] : "";
                return res;
            }

        });

        BarDataSet barDataSet = new BarDataSet(entries, context.getResources().getString(R.string.chart_dsc));
        // Bars take palette colors in order, so with more than 12 months the hues repeat.
        barDataSet.setColors(colors);
        barDataSet.setValueTextColor(context.getResources().getColor(typedValue.resourceId));
        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(16f);
        // Only the left axis is kept, and it is colored like the other text.
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setTextColor(context.getResources().getColor(typedValue.resourceId));
        barChart.setDrawGridBackground(false);
        Description description = barChart.getDescription();
            description.setTextSize(18f);
            // The description shows the selected kategory label, picked by the same index that
            // chose the query branch.
            description.setText(kategories[kategoryType]);
            description.setTextColor(context.getResources().getColor(typedValue.resourceId));
        // setData replaces any earlier data, and invalidate redraws the chart with it.
        barChart.setData(barData);
        barChart.invalidate();
    }


    /**
     * Uses the same month walk and kategory branches as setBarChart, but produces Entry points on
     * a single line instead of bars.
     */
    public void setLineChart(int dataType, LineChart lineChart, int kategoryType){

        //dataType:     number of months to show, ending with the current month
        //kategoryType:         index into kategories; 0 for total, 5 for checks, 12 for obustava, others for a single kategory

        String[] months = new String[dataType];
        DateTime dateTime = new DateTime(System.currentTimeMillis());
        ArrayList<Entry> entries = new ArrayList<>();
        if(kategoryType == 0) {
            for (int i = 0; i < (dataType); i++) {
                // in this case (kategoryType == 0) It means that user selected to show total spending for all months
                float sum1 = tabelaKategorija.getTotalSumForMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                float sum2 = TabelaCekova.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                float sum3 = TabelaObustava.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));

                float sum = sum1 + sum2 + sum3;
                entries.add(new Entry(i, sum));
                months[i] = dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText();
            }

        } else if(kategoryType == 5){
            // in this case (kategoryType == 5) It means that user selected to show total Checks for all months
            for (int i = 0; i <(dataType); i++){
                float sum = TabelaCekova.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                entries.add(new Entry(i,sum));
                months[i] = dateTime.minusMonths(dataType - i -1).monthOfYear().getAsShortText();
            }
        }
        else if(kategoryType == 12){
            // in this case (kategoryType == 12) It means that user selected to show total Obustava for all months
            for (int i = 0; i <(dataType); i++){
                float sum = TabelaObustava.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                entries.add(new Entry(i,sum));
                months[i] = dateTime.minusMonths(dataType - i -1).monthOfYear().getAsShortText();
            }
        }
        else {
            // in any other case It means that user selected to show spending for a single kategory
            for (int i = 0; i < (dataType); i++) {
                // Same label-string query as the bar chart, one point per month.
                float sum = tabelaKategorija.getTotalSumForMonth(context, kategories[kategoryType], String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                entries.add(new Entry(i, sum));
                months[i] = dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText();
            }
        }

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setTextColor(context.getResources().getColor(typedValue.resourceId));
        XAxis xAxis = lineChart.getXAxis();
        // Same capped label count and whole-number granularity as the bar chart, so the formatter
        // gets integral indices.
        xAxis.setLabelCount(dataType > 12 ? 12 : dataType, false);
        xAxis.setTextSize(14f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(context.getResources().getColor(typedValue.resourceId));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int intValue = (int) value;
                // Indices past the last month map to an empty label instead of reading outside the
                // array.
                String res = intValue < months.length ? months[intValue] : "";
                return res;
            }

        });

        LineDataSet lineDataSet = new LineDataSet(entries, context.getResources().getString(R.string.chart_dsc));
        lineDataSet.setColors(colors);
        // Line width 2 keeps the line visible over the 16-size value labels.
        lineDataSet.setLineWidth(2f);
        LineData lineData = new LineData(lineDataSet);
        lineData.setValueTextSize(16f);
        // Value text color is set on LineData, which covers every data set in it; the bar chart
        // sets it on its single data set instead.
        lineData.setValueTextColor(context.getResources().getColor(typedValue.resourceId));
        lineChart.setDrawGridBackground(false);
        Description description = lineChart.getDescription();
        description.setTextSize(18f);
        description.setText(kategories[kategoryType]);
        description.setTextColor(context.getResources().getColor(typedValue.resourceId));
        // Replaces the old points and redraws.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }


    /**
     * Turns each month into a slice labelled with its short month name, so slice sizes show each
     * month's share of the whole period. Slice labels come from the PieEntry itself, not from an
     * axis formatter.
     */
    public void setPieChart(int dataType, PieChart pieChart, int kategoryType){

        //dataType:     number of months to show, ending with the current month
        //kategoryType:         index into kategories; 0 for total, 5 for checks, 12 for obustava, others for a single kategory

        String[] months = new String[dataType];
        DateTime dateTime = new DateTime(System.currentTimeMillis());
        ArrayList<PieEntry> entries = new ArrayList<>();

        if(kategoryType == 0){
            for (int i = 0; i <(dataType); i++){
                // The total case sums the same three sources as the bar and line charts, month by
                // month from oldest to current.
                float sum1 = tabelaKategorija.getTotalSumForMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                float sum2 = TabelaCekova.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                float sum3 = TabelaObustava.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));

                float sum = sum1 + sum2 + sum3;
                // PieEntry takes the value and its slice label and has no x index; the month name
                // comes from the same shifted date as the sums.
                entries.add( new PieEntry(sum, dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText()));
                months[i] = dateTime.minusMonths(dataType - i -1).monthOfYear().getAsShortText();
            }
        } else if(kategoryType == 5){
            for (int i = 0; i <(dataType); i++){
                float sum = TabelaCekova.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                entries.add(new PieEntry(sum, dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText()));
            }
        }
        else if(kategoryType == 12){
            for (int i = 0; i <(dataType); i++){
                float sum = TabelaObustava.sumForGivenMonth(context, String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                entries.add(new PieEntry(sum, dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText()));
            }
        }
        else{
            for (int i = 0; i <(dataType); i++){
                // Single-kategory slices query with the label string, as in the other charts.
                float sum = tabelaKategorija.getTotalSumForMonth(context, kategories[kategoryType], String.valueOf((dateTime.minusMonths(dataType - i - 1)).getYear()), String.valueOf((dateTime.minusMonths(dataType - i - 1)).getMonthOfYear()));
                entries.add(new PieEntry(sum, dateTime.minusMonths(dataType - i - 1).monthOfYear().getAsShortText()));
            }
        }

        PieDataSet pieDataSet = new PieDataSet(entries, context.getResources().getString(R.string.chart_dsc));
        // Slices take palette colors in order, so a 12-month pie shows 12 distinct hues 30 degrees
        // apart, and longer ranges repeat colors.
        pieDataSet.setColors(colors);
        pieDataSet.setFormSize(16f);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(16f);
        Description description = pieChart.getDescription();
        description.setTextSize(18f);
        description.setText(kategories[kategoryType]);
        description.setTextColor(context.getResources().getColor(typedValue.resourceId));
        pieChart.setData(pieData);
        // Slice labels are drawn at size 22, larger than the 16 used for values.
        pieChart.setEntryLabelTextSize(22f);
        // Redraws with the replaced data.
        pieChart.invalidate();
    }

    /**
     * Fills the chart that matches chartType, then shows it and hides the other two, so one chart
     * is visible after a matched call. All three views must be non-null, because every case
     * touches each of them.
     */
    public void setChart(int chartType, int dataType, int kategoryType, BarChart barChart, LineChart lineChart, PieChart pieChart){
        switch (chartType){
            case BAR_TYPE:
                setBarChart(dataType, barChart, kategoryType);
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);
                break;
            case LINE_TYPE:
                setLineChart(dataType, lineChart, kategoryType);
                lineChart.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);
                break;
            case PIE_TYPE:
                setPieChart(dataType, pieChart, kategoryType);
                pieChart.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Spreads 12 hues evenly around the color wheel, 30 degrees apart, at full saturation and
     * brightness. For example, j = 0 gives hue 0 (red), j = 4 gives hue 120 (green) and j = 8
     * gives hue 240 (blue). Each call returns a new array.
     */
    public int[] createColors() {
        int[] colors = new int[12];
        for (int j = 0; j < 12; j++) {
            float hue = j * 30f;
            colors[j] = Color.HSVToColor(new float[]{hue, 1f, 1f});
        }
        return colors;
    }

}
