// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Common part of the line and radar data sets. */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    /**
     * Defaults to 1, whereas the library's line and radar data sets default to 2.5.
     */
    private float lineWidth = 1f;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() { return entries.size(); }
    public T getEntryForIndex(int index) { return entries.get(index); }
    public String getLabel() { return label; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
}
