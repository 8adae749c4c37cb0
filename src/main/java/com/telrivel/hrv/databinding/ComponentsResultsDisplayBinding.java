/*
 * Builds a typed holder for one result display's views, either by inflating
 * R.layout.components_results_display or by binding a view already inflated. Every path goes
 * through bind. bind looks up the title, unit and value TextViews in turn and builds the holder
 * only when all are found; otherwise it throws with the resource name of the first one missing.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.hrv.R;

/**
 * Holds the views of R.layout.components_results_display, the title, value and unit texts of one
 * ResultDisplay. All three are required.
 */
public final class ComponentsResultsDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bioResultTitle;

  @NonNull
  public final TextView bioResultUnit;

  @NonNull
  public final TextView bioResultValue;

  private ComponentsResultsDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bioResultTitle, @NonNull TextView bioResultUnit,
      @NonNull TextView bioResultValue) {
    this.rootView = rootView;
    this.bioResultTitle = bioResultTitle;
    this.bioResultUnit = bioResultUnit;
    this.bioResultValue = bioResultValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentsResultsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentsResultsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.components_results_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentsResultsDisplayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. At that point id still holds the id
    // just searched for, so the error below names exactly the view that was missing.
    missingId: {
      id = R.id.bio_result_title;
      TextView bioResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (bioResultTitle == null) {
        break missingId;
      }

      id = R.id.bio_result_unit;
      TextView bioResultUnit = ViewBindings.findChildViewById(rootView, id);
      if (bioResultUnit == null) {
        break missingId;
      }

      id = R.id.bio_result_value;
      TextView bioResultValue = ViewBindings.findChildViewById(rootView, id);
      if (bioResultValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout root must be one.
      return new ComponentsResultsDisplayBinding((LinearLayout) rootView, bioResultTitle,
          bioResultUnit, bioResultValue);
    }
    // Turns the numeric id into its resource name so the message is readable, for example
    // ".../bio_result_unit" when the unit text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
