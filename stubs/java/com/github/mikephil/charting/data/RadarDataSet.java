// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private boolean drawFilled;
    private boolean drawHighlightCircle;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public int getFillAlpha() { return fillAlpha; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    /**
     * No getter reads these two flags here, unlike MPAndroidChart, whose
     * setDrawHighlightIndicators sets separate vertical and horizontal flags.
     */
    public void setDrawHighlightCircleEnabled(boolean enabled) { drawHighlightCircle = enabled; }
    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }
}
