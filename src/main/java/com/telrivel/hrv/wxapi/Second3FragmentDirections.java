/*
 * Supplies the navigation action from Second3Fragment back to First3Fragment as an argument-free
 * NavDirections for NavController.navigate.
 */
package com.telrivel.hrv.wxapi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class Second3FragmentDirections {
  private Second3FragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSecond3FragmentToFirst3Fragment() {
    return new ActionOnlyNavDirections(R.id.action_Second3Fragment_to_First3Fragment);
  }
}
