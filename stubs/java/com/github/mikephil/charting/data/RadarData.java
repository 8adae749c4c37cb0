// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData {
    private final List<IRadarDataSet> dataSets;
    private float valueTextSize = 10f;
    /**
     * Text size and draw-values are stored but never read. RadarChart draws no value labels, which
     * the library draws by default.
     */
    private boolean drawValues = true;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IRadarDataSet> getDataSets() { return dataSets; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
