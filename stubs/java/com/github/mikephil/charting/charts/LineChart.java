// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** Draws each data set as a polyline; x on the x axis range, y on the left axis range. */
public class LineChart extends Chart {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public void setData(LineData data) {
        this.data = data;
        prepare();
    }

    public LineData getData() { return data; }

    /** Takes the plot area from the view size and gives the axes whose limits were not set the data's bounds. */
    private void prepare() {
        left = px(36);
        top = px(12);
        right = getWidth() - px(36);
        bottom = getHeight() - px(24);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        // Limits are the bare data bounds. Unlike the library's y axes, no 10% space is added
        // above and below.
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    private static float span(AxisBase a) {
        float s = a.getAxisMaximum() - a.getAxisMinimum();
        return s == 0f ? 1f : s;
    }

    private float mapX(float v) {
        return left + (v - xAxis.getAxisMinimum()) / span(xAxis) * (right - left);
    }

    private float mapY(float v) {
        return bottom - (v - axisLeft.getAxisMinimum()) / span(axisLeft) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (data == null) return;
        prepare();
        drawAxis(c, xAxis, false, bottom + px(12), Paint.Align.CENTER);
        drawAxis(c, axisLeft, true, left - px(4), Paint.Align.RIGHT);
        drawAxis(c, axisRight, true, right + px(4), Paint.Align.LEFT);
        List<LineDataSet> sets = data.getDataSets();
        for (int k = 0; k < sets.size(); k++) {
            LineDataSet set = sets.get(k);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(mapX(e.getX()), mapY(e.getY())); else path.lineTo(mapX(e.getX()), mapY(e.getY()));
            }
            stroke(set.getColor(), set.getLineWidth());
            c.drawPath(path, paint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    // A fixed filled 3 dp dot, whereas the library's default circles are 8 dp with
                    // a hole.
                    c.drawCircle(mapX(e.getX()), mapY(e.getY()), px(3), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    text(c, set.getValueFormatter().getFormattedValue(e.getY()), mapX(e.getX()),
                            mapY(e.getY()) - px(6), 9f, set.getColor(), Paint.Align.CENTER);
                }
            }
            drawLegendEntry(c, k, set.getLabel(), set.getColor());
        }
        drawDescription(c);
    }

    /** Grid lines and labels at label-count evenly spaced ticks from the axis minimum to its maximum. */
    private void drawAxis(Canvas c, AxisBase axis, boolean vertical, float pos, Paint.Align align) {
        // Always draws label-count evenly spaced ticks from minimum to maximum, which the library
        // does only with force set. Granularity and the force flag are ignored here.
        int n = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < n; i++) {
            float f = (float) i / (n - 1);
            float v = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * f;
            float x = vertical ? pos : left + (right - left) * f;
            float y = vertical ? bottom - (bottom - top) * f : pos;
            if (axis.isDrawGridLinesEnabled()) {
                stroke(Color.LTGRAY, 1f);
                if (vertical) c.drawLine(left, y, right, y, paint); else c.drawLine(x, top, x, bottom, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                axisLabel(c, axis, axis.getValueFormatter().getAxisLabel(v, axis), x, y, align);
            }
        }
    }

    /** Selects the entry whose x is nearest the tap, over all data sets. */
    @Override
    protected void tap(float x, float y) {
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        if (data != null) {
            prepare();
            List<LineDataSet> sets = data.getDataSets();
            for (int k = 0; k < sets.size(); k++) {
                for (int i = 0; i < sets.get(k).getEntryCount(); i++) {
                    Entry e = sets.get(k).getEntryForIndex(i);
                    // Nearest by x alone, with no limit on distance, whereas the library ignores
                    // taps beyond its maximum highlight distance.
                    float d = Math.abs(mapX(e.getX()) - x);
                    if (d < bestDist) {
                        best = e;
                        bestSet = k;
                        bestDist = d;
                    }
                }
            }
        }
        select(best, best == null ? null : new Highlight(best.getX(), best.getY(), bestSet));
    }
}
