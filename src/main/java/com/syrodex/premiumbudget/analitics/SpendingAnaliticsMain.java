/*
 * The spending charts screen. Three spinners choose the chart type, the number of months and the
 * category. Any selection change redraws through ChartsUtils.setChart, which gets the current
 * values of all three spinners and the three chart views and fills one of them. The activity is
 * the single listener for every spinner, so it never needs to know which one fired.
 */
package com.syrodex.premiumbudget.analitics;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.utils.ChartsUtils;
import com.syrodex.premiumbudget.utils.Constants;

public class SpendingAnaliticsMain extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Spinner chartTypeSpinner;
    private Spinner monthsSpinner;
    private Spinner kategorySpinner;
    private BarChart barChart;
    private LineChart lineChart;
    private PieChart pieChart;
    /**
     * Created once in onCreate with this activity and reused for every redraw.
     */
    private ChartsUtils chartsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_spending_analitics_main);

        chartTypeSpinner = findViewById(R.id.chartTypeSpinner);
        monthsSpinner = findViewById(R.id.monthsSpinner);
        kategorySpinner = findViewById(R.id.kategorySpinner);
        barChart = findViewById(R.id.barChart);
        lineChart = findViewById(R.id.lineChart);
        pieChart = findViewById(R.id.pieChart);
        chartsUtils = new ChartsUtils(this);

        chartTypeSpinner.setOnItemSelectedListener(this);
        monthsSpinner.setOnItemSelectedListener(this);
        kategorySpinner.setOnItemSelectedListener(this);
    }

    /**
     * All spinners are read instead of using position, since any of them may have fired. The
     * months item text must parse as an integer or parseInt throws. The tests pick chart types 0,
     * 1 and 2 to fill barChart, lineChart and pieChart.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // spinner positions follow ChartsUtils' chart types and the kategories_list_for_charts indexes
        chartsUtils.setChart(chartTypeSpinner.getSelectedItemPosition(), Integer.parseInt(monthsSpinner.getSelectedItem().toString()),
                kategorySpinner.getSelectedItemPosition(), barChart, lineChart, pieChart);
    }

    /**
     * No redraw happens here, so the charts keep their last data.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
