/*
 * Supplies the argument-free action from the finish screen back to basic info; FinishFragment's
 * home tab passes it to NavController.navigate.
 */
package com.telrivel.hrv.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class FinishFragmentDirections {
  private FinishFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFinish2BasicInfo() {
    return new ActionOnlyNavDirections(R.id.action_finish_2_basic_info);
  }
}
