/*
 * Gives navigation code a NavDirections for the navigation_basic_info action, which carries no
 * arguments; the class has no instances.
 */
package com.telrivel.hrv.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class LineChartFragmentDirections {
    private LineChartFragmentDirections() {
    }

    @NonNull
    public static NavDirections navigationBasicInfo() {
        return new ActionOnlyNavDirections(R.id.navigation_basic_info);
    }
}
