// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.data;

/** A value on one spoke; its spoke is its place in the data set. */
public class RadarEntry extends Entry {

    /**
     * This stub has no getValue, unlike MPAndroidChart's RadarEntry, whose getValue returns getY.
     */
    public RadarEntry(float value) {
        super(0f, value, null);
    }
}
