/*
 * Binds the fragment_full_screen_chart layout's exitButton and fullScreenLineChart, both required,
 * to typed fields under a RelativeLayout root. inflate inflates the layout and passes its root to
 * bind, which looks up both ids and returns the binding, or throws NullPointerException naming the
 * first view it could not find.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.telrivel.hrv.R;

public final class FragmentFullScreenChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button exitButton;

  /**
   * A LineChart from the charting library; bind guarantees it is present, so callers can configure
   * it without a null check.
   */
  @NonNull
  public final LineChart fullScreenLineChart;

  private FragmentFullScreenChartBinding(@NonNull RelativeLayout rootView,
      @NonNull Button exitButton, @NonNull LineChart fullScreenLineChart) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.fullScreenLineChart = fullScreenLineChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and its layout_* attributes are ignored.
   */
  @NonNull
  public static FragmentFullScreenChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated RelativeLayout rather than
    // parent; parent only supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_full_screen_chart, parent, false);
    // parent must be non-null here; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenChartBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // exitButton is checked first, so it is the id reported when both views are absent.
      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.fullScreenLineChart;
      LineChart fullScreenLineChart = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLineChart == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type makes this cast throw
      // ClassCastException.
      return new FragmentFullScreenChartBinding((RelativeLayout) rootView, exitButton,
          fullScreenLineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
