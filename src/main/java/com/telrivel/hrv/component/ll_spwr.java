/*
 * Gives the result-screen tiles a LinearLayout type of their own, with no added behaviour. The
 * two-argument constructor is the one layout inflation calls with the XML attributes.
 */
package com.telrivel.hrv.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One of the six "power" tiles of the result screen (activity, sleep, equilibrium, metabolism,
 * health, relaxation); the layout gives it its name.
 */
public class ll_spwr extends LinearLayout {

    public ll_spwr(Context context) {
        super(context);
    }

    public ll_spwr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
