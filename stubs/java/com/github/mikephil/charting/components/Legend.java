// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.components;

/** Drawn as a vertical list at the chart's top left, a line in each data set's colour before its label. */
public class Legend {
    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { VERTICAL }

    private boolean enabled = true;
    private float textSize = 10f;
    /**
     * Form, word wrap, alignments, orientation and draw-inside are stored but never read. The
     * legend is always a vertical list at the top left, whereas the library defaults to a
     * horizontal legend at the bottom left.
     */
    private LegendForm form;
    private boolean wordWrap;
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private boolean drawInside;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
    public void setForm(LegendForm form) { this.form = form; }
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public void setOrientation(LegendOrientation o) { orientation = o; }
    public void setDrawInside(boolean inside) { drawInside = inside; }
}
