/*
 * Holds the welcome destination's error_code argument, read from a Bundle with fromBundle or
 * assembled with Builder, and written back with toBundle. A missing value reads as 100 in every
 * getter and in toBundle.
 */
package com.telrivel.hrv.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WelcomeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private WelcomeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private WelcomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WelcomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WelcomeFragmentArgs __result = new WelcomeFragmentArgs();
    bundle.setClassLoader(WelcomeFragmentArgs.class.getClassLoader());
    // fromBundle always stores a value, putting 100 when the bundle lacks the key, so its
    // instances always contain the key, unlike a Builder result built without setErrorCode.
    if (bundle.containsKey("error_code")) {
      int errorCode;
      errorCode = bundle.getInt("error_code");
      __result.arguments.put("error_code", errorCode);
    } else {
      __result.arguments.put("error_code", 100);
    }
    return __result;
  }

  @SuppressWarnings({ "unchecked", "GetterOrSetterCanBeUsed" })
  public int getErrorCode() {
    // An instance built by Builder without setErrorCode gets the default of 100, as in fromBundle.
    return arguments.containsKey("error_code") ? (int) arguments.get("error_code") : 100;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("error_code")) {
      int errorCode = (int) arguments.get("error_code");
      __result.putInt("error_code", errorCode);
    } else {
      __result.putInt("error_code", 100);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    WelcomeFragmentArgs that = (WelcomeFragmentArgs) object;
    // Because of this key check, fromBundle on an empty bundle and new Builder().build() both read
    // 100 but are not equal.
    if (arguments.containsKey("error_code") != that.arguments.containsKey("error_code")) {
      return false;
    }
    if (getErrorCode() != that.getErrorCode()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash depends only on the value: 31 + errorCode, so 131 for the default 100.
    result = 31 * result + getErrorCode();
    return result;
  }

  @Override
  public String toString() {
    return "WelcomeFragmentArgs{"
        + "errorCode=" + getErrorCode()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(WelcomeFragmentArgs original) {
      // Copies the original's entries into this builder's own map, so later setErrorCode calls
      // leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public WelcomeFragmentArgs build() {
      // The private constructor copies the builder's map with putAll, so changing the builder
      // later does not affect the built instance.
      WelcomeFragmentArgs result = new WelcomeFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setErrorCode(int errorCode) {
      this.arguments.put("error_code", errorCode);
      return this;
    }

    @SuppressWarnings({ "unchecked", "GetterOrSetterCanBeUsed" })
    public int getErrorCode() {
      // The default of 100 applies if no error code was set or copied in.
      return arguments.containsKey("error_code") ? (int) arguments.get("error_code") : 100;
    }
  }
}
