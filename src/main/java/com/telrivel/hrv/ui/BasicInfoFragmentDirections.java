/*
 * Supplies the two argument-free navigation actions leaving the basic-info screen, one toward
 * scanning and one toward the finish screen, each as NavDirections built from an action ID in R.
 */
package com.telrivel.hrv.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class BasicInfoFragmentDirections {
  private BasicInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionBasicInfo2Scan() {
    return new ActionOnlyNavDirections(R.id.action_basic_info_2_scan);
  }

  @NonNull
  public static NavDirections actionNavigationBasicInfoToNavigationFinish() {
    return new ActionOnlyNavDirections(R.id.action_navigation_basic_info_to_navigation_finish);
  }
}
