// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;
import java.util.List;

/** A web of spokes, one per entry index (the first pointing up, then clockwise), with each data set as a polygon. */
public class RadarChart extends Chart {
    private final YAxis yAxis = new YAxis();
    private RadarData data;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private boolean rotationEnabled = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() { return yAxis; }
    public void setData(RadarData data) { this.data = data; }
    public RadarData getData() { return data; }
    public void setWebLineWidth(float width) { webLineWidth = width; }
    public void setWebLineWidthInner(float width) { webLineWidthInner = width; }
    public void setWebColor(int color) { webColor = color; }
    public void setWebColorInner(int color) { webColorInner = color; }
    public void setWebAlpha(int alpha) { webAlpha = alpha; }
    /**
     * Stored but never read, so this stub has no rotate-by-drag, which the library enables by
     * default.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    /** Number of spokes: the largest entry count of the data sets. */
    private int spokes() {
        int n = 0;
        if (data != null) {
            for (IRadarDataSet set : data.getDataSets()) {
                n = Math.max(n, set.getEntryCount());
            }
        }
        return n;
    }

    private float vx(int i, int n, float r) {
        return getWidth() / 2f + r * (float) Math.cos(Math.toRadians(-90 + 360.0 * i / n));
    }

    private float vy(int i, int n, float r) {
        return getHeight() / 2f + r * (float) Math.sin(Math.toRadians(-90 + 360.0 * i / n));
    }

    /** A closed polygon through radius r[i] on spoke i of n. */
    private Path polygon(float[] r, int n) {
        Path p = new Path();
        for (int i = 0; i < r.length; i++) {
            if (i == 0) p.moveTo(vx(i, n, r[i]), vy(i, n, r[i])); else p.lineTo(vx(i, n, r[i]), vy(i, n, r[i]));
        }
        p.close();
        return p;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        int n = spokes();
        if (n == 0) return;
        List<IRadarDataSet> sets = data.getDataSets();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IRadarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getY());
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        yAxis.calculate(min, max);
        float span = yAxis.getAxisMaximum() - yAxis.getAxisMinimum();
        if (span == 0f) span = 1f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - px(24);

        stroke(webColor, webLineWidth);
        paint.setAlpha(webAlpha);
        for (int i = 0; i < n; i++) {
            c.drawLine(getWidth() / 2f, getHeight() / 2f, vx(i, n, radius), vy(i, n, radius), paint);
        }
        stroke(webColorInner, webLineWidthInner);
        paint.setAlpha(webAlpha);
        int rings = yAxis.getLabelCount() - 1;
        float[] r = new float[n];
        for (int j = 1; j <= rings; j++) {
            Arrays.fill(r, radius * j / rings);
            c.drawPath(polygon(r, n), paint);
        }

        for (int k = 0; k < sets.size(); k++) {
            IRadarDataSet set = sets.get(k);
            r = new float[set.getEntryCount()];
            for (int i = 0; i < r.length; i++) {
                r[i] = (set.getEntryForIndex(i).getY() - yAxis.getAxisMinimum()) / span * radius;
            }
            Path path = polygon(r, n);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                c.drawPath(path, paint);
            }
            stroke(set.getColor(), set.getLineWidth());
            c.drawPath(path, paint);
            drawLegendEntry(c, k, set.getLabel(), set.getColor());
        }

        if (xAxis.isDrawLabelsEnabled()) {
            for (int i = 0; i < n; i++) {
                axisLabel(c, xAxis, xAxis.getValueFormatter().getFormattedValue(i),
                        vx(i, n, radius + px(12)), vy(i, n, radius + px(12)), Paint.Align.CENTER);
            }
        }
        drawDescription(c);
    }

    /** Selects the entry on the spoke nearest the tap's direction from the centre. */
    @Override
    protected void tap(float x, float y) {
        int n = spokes();
        if (n == 0) {
            select(null, null);
            return;
        }
        double deg = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f)) + 90;
        int index = (int) Math.round(((deg % 360) + 360) % 360 / (360.0 / n)) % n;
        List<IRadarDataSet> sets = data.getDataSets();
        for (int k = 0; k < sets.size(); k++) {
            if (index < sets.get(k).getEntryCount()) {
                RadarEntry e = sets.get(k).getEntryForIndex(index);
                select(e, new Highlight(index, e.getY(), k));
                return;
            }
        }
    }
}
