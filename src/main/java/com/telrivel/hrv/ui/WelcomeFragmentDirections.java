/*
 * Builds the action from the welcome screen to basic-info, which needs an error code when it is
 * created. Unlike the welcome-destination types, it has no default: the constructor always stores
 * the value, so getArguments always carries error_code and getErrorCode always finds it.
 */
package com.telrivel.hrv.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.telrivel.hrv.R;

import java.util.HashMap;

public class WelcomeFragmentDirections {
  private WelcomeFragmentDirections() {
  }

  @NonNull
  public static ActionWelcome2BasicInfo actionWelcome2BasicInfo(int errorCode) {
    return new ActionWelcome2BasicInfo(errorCode);
  }

  public static class ActionWelcome2BasicInfo implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWelcome2BasicInfo(int errorCode) {
      this.arguments.put("error_code", errorCode);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionWelcome2BasicInfo setErrorCode(int errorCode) {
      this.arguments.put("error_code", errorCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
      return R.id.action_welcome_2_basic_info;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("error_code")) {
        int errorCode = (int) arguments.get("error_code");
        __result.putInt("error_code", errorCode);
      }
      return __result;
    }

    @SuppressWarnings({ "unchecked", "GetterOrSetterCanBeUsed" })
    public int getErrorCode() {
      // Unboxes the stored Integer; the constructor sets this key and nothing removes it, so the
      // cast never sees null.
      return (int) arguments.get("error_code");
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
      ActionWelcome2BasicInfo that = (ActionWelcome2BasicInfo) object;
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
      // Hash is 31 * (31 + errorCode) + actionId; an errorCode of 0 gives 961 plus the action id.
      result = 31 * result + getErrorCode();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWelcome2BasicInfo(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + "}";
    }
  }
}
