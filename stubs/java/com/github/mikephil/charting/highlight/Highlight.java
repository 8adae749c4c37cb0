// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.highlight;

/** The selected point: its x, y and the index of its data set. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    /**
     * This stub keeps these values with no getters, unlike MPAndroidChart's getX, getY and
     * getDataSetIndex.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
