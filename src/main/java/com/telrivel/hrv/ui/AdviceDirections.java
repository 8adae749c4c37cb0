/*
 * Holds the navigation action from the advice screen as a static factory; Advice's home tab passes
 * its result to NavController.navigate.
 */
package com.telrivel.hrv.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class AdviceDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private AdviceDirections() {
  }

  @NonNull
  public static NavDirections navigationBasicInfo() {
    return new ActionOnlyNavDirections(R.id.navigation_basic_info);
  }
}
