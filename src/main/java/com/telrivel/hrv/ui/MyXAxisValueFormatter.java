package com.telrivel.hrv.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;

public class MyXAxisValueFormatter extends ValueFormatter {
    private final SimpleDateFormat fFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");
    private boolean isFullScreen = false;

    public MyXAxisValueFormatter() {
    }
    public MyXAxisValueFormatter(boolean isFullScreen) {
        // Constructor that takes isFullScreen as a parameter
        this.isFullScreen = isFullScreen;
    }


    /**
     * Returns the raw float as text, so 3f gives "3.0" and 12.5f gives "12.5". Values of 10^7 or
     * more switch to E notation, which covers millisecond timestamps.
     */
    @Override
    public String getAxisLabel(float value, AxisBase axis)  {
        return String.valueOf(value);
    }
}
