/*
 * Builds the navigation actions that leave the profile screen: a plain action to the basic-info
 * destination, and a welcome action that carries an optional error_code argument.
 * NavigationWelcome keeps only the values given to setErrorCode and reports and bundles error_code
 * as 100 when none was set.
 */
package com.telrivel.hrv.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

import java.util.HashMap;

public class ProfileFragmentDirections {
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections navigationBasicInfo() {
    return new ActionOnlyNavDirections(R.id.navigation_basic_info);
  }

  @NonNull
  public static NavigationWelcome navigationWelcome() {
    return new NavigationWelcome();
  }

  public static class NavigationWelcome implements NavDirections {
    /**
     * Holds only what setErrorCode put in; if the key is absent, the value counts as the default
     * 100.
     */
    private final HashMap arguments = new HashMap();

    private NavigationWelcome() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
      return R.id.navigation_welcome;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("error_code")) {
        int errorCode = (int) arguments.get("error_code");
        __result.putInt("error_code", errorCode);
      } else {
        __result.putInt("error_code", 100);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NavigationWelcome setErrorCode(int errorCode) {
      this.arguments.put("error_code", errorCode);
      return this;
    }

    @SuppressWarnings({ "unchecked", "GetterOrSetterCanBeUsed" })
    public int getErrorCode() {
      // When setErrorCode was never called, the default of 100 applies, as in getArguments.
      return arguments.containsKey("error_code") ? (int) arguments.get("error_code") : 100;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      NavigationWelcome that = (NavigationWelcome) object;
      // The key-presence check means an action given setErrorCode(100) is not equal to a default
      // one, although both report 100. hashCode uses only the values, so the two still hash the
      // same.
      if (arguments.containsKey("error_code") != that.arguments.containsKey("error_code")) {
        return false;
      }
      if (getErrorCode() != that.getErrorCode()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash is 31 * (31 + errorCode) + actionId; for the default 100 that is 4061 plus the action
      // id.
      result = 31 * result + getErrorCode();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "NavigationWelcome(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + "}";
    }
  }
}
