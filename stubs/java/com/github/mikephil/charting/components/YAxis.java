// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.components;

/**
 * No space is added to the data range, unlike the library's YAxis.
 */
public class YAxis extends AxisBase {
}
