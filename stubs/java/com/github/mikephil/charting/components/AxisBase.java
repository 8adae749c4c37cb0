// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    /**
     * Stored but never read, whereas the library uses it as the least step between axis labels.
     */
    private float granularity = 1f;
    private int labelCount = 6;
    /**
     * Never read, so ticks are always spaced as if force were true.
     */
    private boolean forceLabels;
    private float min;
    private float max;
    private boolean customMin;
    private boolean customMax;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setGranularity(float granularity) { this.granularity = granularity; }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public void setAxisMinimum(float min) {
        this.min = min;
        customMin = true;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
        customMax = true;
    }

    public float getAxisMinimum() { return min; }
    public float getAxisMaximum() { return max; }

    /** Takes the data's bounds for the limits that were not set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) min = dataMin;
        if (!customMax) max = dataMax;
    }

    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
}
