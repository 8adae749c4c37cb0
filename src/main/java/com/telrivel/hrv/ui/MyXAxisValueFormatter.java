package com.telrivel.hrv.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyXAxisValueFormatter extends ValueFormatter {
    private final SimpleDateFormat fullScreenFormat = new SimpleDateFormat("MM-dd HH:mm");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private boolean isFullScreen = false;

    public MyXAxisValueFormatter() {
    }
    public MyXAxisValueFormatter(boolean isFullScreen) {
        // Constructor that takes isFullScreen as a parameter
        this.isFullScreen = isFullScreen;
    }


    /**
     * The value is a time in milliseconds: full screen shows month, day and time, otherwise the
     * time of day.
     */
    @Override
    public String getAxisLabel(float value, AxisBase axis)  {
        return (isFullScreen ? fullScreenFormat : timeFormat).format(new Date((long) value));
    }
}
