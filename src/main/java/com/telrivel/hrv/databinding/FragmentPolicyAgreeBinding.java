/*
 * Wraps the fragment_policy_agree layout, whose root is a FrameLayout, and looks up no child
 * views; inflate builds the tree and bind only checks and casts the root.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrivel.hrv.R;

import java.util.Objects;

public final class FragmentPolicyAgreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPolicyAgreeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, which needs a non-null parent when it is
    // true.
    View root = inflater.inflate(R.layout.fragment_policy_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyAgreeBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. The cast below throws ClassCastException
    // if the root is not a FrameLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new FragmentPolicyAgreeBinding((FrameLayout) rootView);
  }
}
