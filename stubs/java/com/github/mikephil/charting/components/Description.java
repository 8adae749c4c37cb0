// Stand-in for the MPAndroidChart library, which cannot be had here.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * The text can't be set.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
}
