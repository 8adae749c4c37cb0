// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

/** What RadarChart reads from a data set to draw it. */
public interface IRadarDataSet {
    /**
     * The interface here extends nothing, unlike MPAndroidChart's, which extends
     * ILineRadarDataSet.
     */
    int getEntryCount();

    RadarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();
}
