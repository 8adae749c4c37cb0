/*
 * Shows a static explanatory page: onCreate only sets the activity_hrv_desc layout, and all the
 * content comes from that layout.
 */
package com.telrivel.hrv.policy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.hrv.R;

/**
 * Explains what heart-rate variability is and how to measure it well.
 */
public class HrvDesc extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrv_desc);
    }
}
