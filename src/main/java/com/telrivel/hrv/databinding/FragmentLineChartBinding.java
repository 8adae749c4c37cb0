/*
 * Binds the fragment_line_chart layout to typed references. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id, then passes them all to the private
 * constructor. Five LineChart fields, five separator Views, the bottom navigation and the content
 * frame are held as final fields, so a binding object exists only when every one of them was
 * found.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;

public final class FragmentLineChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LineChart dbp;

  @NonNull
  public final LineChart hr;

  @NonNull
  public final LineChart hrv;

  @NonNull
  public final LineChart sbp;

  @NonNull
  public final View separa;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator0;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final LineChart si;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument reaching here is
   * null.
   */
  private FragmentLineChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentLayout,
      @NonNull LineChart dbp, @NonNull LineChart hr, @NonNull LineChart hrv,
      @NonNull LineChart sbp, @NonNull View separa, @NonNull View separator,
      @NonNull View separator0, @NonNull View separator2, @NonNull View separator3,
      @NonNull LineChart si) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.dbp = dbp;
    this.hr = hr;
    this.hrv = hrv;
    this.sbp = sbp;
    this.separa = separa;
    this.separator = separator;
    this.separator0 = separator0;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.si = si;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done by
    // the explicit addView below rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_line_chart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLineChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first child that findChildViewById cannot find;
    // id then holds that child's id for the error below. Example: if hr is absent, dbp succeeds,
    // the break happens next, and id equals R.id.hr.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dbp;
      LineChart dbp = ViewBindings.findChildViewById(rootView, id);
      if (dbp == null) {
        break missingId;
      }

      id = R.id.hr;
      LineChart hr = ViewBindings.findChildViewById(rootView, id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.hrv;
      LineChart hrv = ViewBindings.findChildViewById(rootView, id);
      if (hrv == null) {
        break missingId;
      }

      id = R.id.sbp;
      LineChart sbp = ViewBindings.findChildViewById(rootView, id);
      if (sbp == null) {
        break missingId;
      }

      id = R.id.separa;
      View separa = ViewBindings.findChildViewById(rootView, id);
      if (separa == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.si;
      LineChart si = ViewBindings.findChildViewById(rootView, id);
      if (si == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentLineChartBinding((ConstraintLayout) rootView, bottomNavigation,
          contentLayout, dbp, hr, hrv, sbp, separa, separator, separator0, separator2, separator3,
          si);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
