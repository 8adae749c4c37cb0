/*
 * Supplies the argument-free navigation action from the scan screen to the finish destination.
 */
package com.telrivel.hrv.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class ScanFragmentDirections {
  private ScanFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionScan2Finish() {
    return new ActionOnlyNavDirections(R.id.action_scan_2_finish);
  }
}
