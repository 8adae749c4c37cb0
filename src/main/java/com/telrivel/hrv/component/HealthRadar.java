/*
 * Sets up an MPAndroidChart RadarChart for six health dimensions and loads integer scores into it.
 * Draw styles the web, the axis labels and a fixed 0–5 value axis, stores the Context and then
 * calls setData. setData can be called again later to show new scores. It reads the stored Context
 * for its colors, so Draw must have run first.
 */
package com.telrivel.hrv.component;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.telrivel.hrv.R;

import java.util.ArrayList;

public class HealthRadar {

    public RadarChart chart;
    /**
     * Set only in Draw; setData needs it to look up resource colors.
     */
    public Context context;

    public HealthRadar(RadarChart chart) {
        this.chart = chart;
    }

    public void Draw(Context context, int[] data) {

        this.context = context;
        // 设置背景
        chart.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // 设置Chart描述信息
        chart.getDescription().setEnabled(false);
        // 设置是否有图例
        chart.getLegend().setEnabled(false);


        chart.setWebLineWidth(1f);
        chart.setWebColor(context.getColor(R.color.colorContentLowLevel));
        chart.setWebLineWidthInner(1f);
        chart.setWebColorInner(context.getColor(R.color.colorContentLowLevel));
        // 100+155 is 255, which makes the web fully opaque.
        chart.setWebAlpha(100+155);
        chart.setRotationEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(context.getColor(R.color.colorContentHighLevel));
        xAxis.setValueFormatter(new ValueFormatter() {
            // 设置x轴坐标内容
            private final String[] mActivities = new String[]{
                    context.getResources().getString(R.string.six_power_name_activity),
                    context.getResources().getString(R.string.six_power_name_sleep),
                    context.getResources().getString(R.string.six_power_name_equilibrium),
                    context.getResources().getString(R.string.six_power_name_metabolism),
                    context.getResources().getString(R.string.six_power_name_health),
                    context.getResources().getString(R.string.six_power_name_relaxation)};

            @Override
            public String getFormattedValue(float value) {
                // Axis values are spoke indices, and the modulo wraps them, so index 7 shows the
                // second label.
                return mActivities[(int) value % mActivities.length];
            }
        });

        AxisBase yAxis = chart.getYAxis();
        // Forcing exactly six labels between a minimum of 0 and a maximum of 5 puts the ticks at
        // 0, 1, …, 5, so every score is plotted on that fixed scale.
        yAxis.setLabelCount(6, true);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(5f);
        yAxis.setDrawLabels(false);

        setData(data);

    }

    public void setData(int[] data) {

        ArrayList<RadarEntry> entries = new ArrayList<>();

        // Adds one entry per array element in order, so data[i] lands on the spoke whose label has
        // index i.
        for (int i = 0; i < data.length; i++) {
            entries.add(new RadarEntry(data[i]));
        }

        RadarDataSet radarDataSet = new RadarDataSet(entries, "");
        radarDataSet.setColor(context.getColor(R.color.FH_Green_1));
        radarDataSet.setFillColor(context.getColor(R.color.FH_Green_1));
        radarDataSet.setDrawFilled(true);
        // A fill alpha of 180 out of 255 lets the web show through the filled polygon.
        radarDataSet.setFillAlpha(180);
        radarDataSet.setLineWidth(2f);
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<>();
        radarDataSets.add(radarDataSet);

        // Replacing the chart data and invalidating the chart redraws the polygon; value labels
        // stay hidden.
        RadarData radarData = new RadarData(radarDataSets);
        radarData.setValueTextSize(8f);
        radarData.setDrawValues(false);
        chart.setData(radarData);
        chart.invalidate();

    }

}
