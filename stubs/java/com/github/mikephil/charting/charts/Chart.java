// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Common base of LineChart and RadarChart: description, legend, x axis and the tap listener. */
public abstract class Chart extends View {
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected OnChartValueSelectedListener listener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selects only when a finger lifts and consumes every event. Unlike the library, there is
        // no drag, zoom or fling. Tapping the selected value again does not clear the selection
        // here, whereas the library then reports nothing selected.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    /** Finds the entry nearest to a tap at (x, y) and passes it to select. */
    protected abstract void tap(float x, float y);

    /** Tells the listener about the selected entry, or that there was none when e is null. */
    protected void select(Entry e, Highlight h) {
        if (listener == null) return;
        if (e == null) listener.onNothingSelected(); else listener.onValueSelected(e, h);
    }

    protected float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    protected void text(Canvas c, String s, float x, float y, float size, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(px(size));
        paint.setColor(color);
        paint.setTextAlign(align);
        c.drawText(s, x, y, paint);
    }

    protected void axisLabel(Canvas c, AxisBase axis, String s, float x, float y, Paint.Align align) {
        text(c, s, x, y + px(axis.getTextSize()) / 3, axis.getTextSize(), axis.getTextColor(), align);
    }

    protected void stroke(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(px(widthDp));
    }

    /** Draws the legend line for data set i when the legend is enabled. */
    protected void drawLegendEntry(Canvas c, int i, String label, int color) {
        if (!legend.isEnabled() || label == null) return;
        float size = px(legend.getTextSize());
        float x = px(40);
        float y = px(12) + size * 1.3f * (i + 1);
        stroke(color, 2f);
        c.drawLine(x, y - size / 3, x + px(14), y - size / 3, paint);
        text(c, label, x + px(18), y, legend.getTextSize(), Color.BLACK, Paint.Align.LEFT);
    }

    protected void drawDescription(Canvas c) {
        if (!description.isEnabled()) return;
        // Always draws the fixed default text, because this Description has no setText as the
        // library's has.
        text(c, "Description Label", getWidth() - px(4), getHeight() - px(4), 8f, Color.BLACK, Paint.Align.RIGHT);
    }
}
