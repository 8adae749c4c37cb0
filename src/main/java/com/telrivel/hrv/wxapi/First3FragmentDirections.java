/*
 * Supplies the navigation action from First3Fragment to Second3Fragment as an argument-free
 * NavDirections for NavController.navigate.
 */
package com.telrivel.hrv.wxapi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

public class First3FragmentDirections {
  private First3FragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFirst3FragmentToSecond3Fragment() {
    return new ActionOnlyNavDirections(R.id.action_First3Fragment_to_Second3Fragment);
  }
}
