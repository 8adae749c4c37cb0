/*
 * Holds typed references to the views of the fragment_finish layout, so callers can reach them
 * without looking up ids themselves. A caller gets an instance from inflate, which inflates the
 * layout and hands its root to bind, or by calling bind on a hierarchy that is already inflated.
 * bind looks up each id under the root and throws NullPointerException naming the first required
 * view it cannot find. Otherwise it passes every view to the private constructor, which only
 * stores them. Fields marked @NonNull are therefore always set on a built binding, while @Nullable
 * fields hold whatever the lookup returned.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;
import com.telrivel.hrv.component.BioResultDisplay;
import com.telrivel.hrv.component.ll_spwr;

public final class FragmentFinishBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout there; getRoot hands back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextView backhome;

  /**
   * bind throws before construction when any of the six bio_result_* views is missing, and the
   * constructor is private, so these six fields are never null on an instance.
   */
  @NonNull
  public final BioResultDisplay bioResultBp;

  @NonNull
  public final BioResultDisplay bioResultHr;

  @NonNull
  public final BioResultDisplay bioResultHrv;

  @NonNull
  public final BioResultDisplay bioResultRr;

  @NonNull
  public final BioResultDisplay bioResultSi;

  @NonNull
  public final BioResultDisplay bioResultSpo2;

  @Nullable
  public final BottomNavigationView bottomNavigation;

  @Nullable
  public final Button btnDownload;

  @Nullable
  public final Button contactSupportButton;

  /**
   * Only the center guideline is optional; the other five guidelines below are required and
   * checked in bind.
   */
  @Nullable
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftGraph;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightGraph;

  @NonNull
  public final Guideline guidelineTopTitle;

  @Nullable
  public final ImageView head;

  @Nullable
  public final LinearLayout healthButton2;

  @Nullable
  public final RadarChart healthRadar;

  @Nullable
  public final ConstraintLayout healthRadarLayout;

  @Nullable
  public final Button home;

  @NonNull
  public final ScrollView screenShotView;

  @Nullable
  public final View separator3;

  /**
   * All six ll_spwr fields are required, while their sixPowerLayout container below is optional,
   * so a binding can hold these views while sixPowerLayout is null.
   */
  @NonNull
  public final ll_spwr sixPowerActivity;

  @NonNull
  public final ll_spwr sixPowerEquilibrium;

  @NonNull
  public final ll_spwr sixPowerHealth;

  @Nullable
  public final ConstraintLayout sixPowerLayout;

  @NonNull
  public final ll_spwr sixPowerMetabolism;

  @NonNull
  public final ll_spwr sixPowerRelaxation;

  @NonNull
  public final ll_spwr sixPowerSleep;

  /**
   * title is required; title2 and titleHint are optional.
   */
  @NonNull
  public final TextView title;

  @Nullable
  public final TextView title2;

  @Nullable
  public final TextView titleHint;

  /**
   * Private, so bind is the only way to create an instance. Arguments are matched by position and
   * many share a type, such as the six BioResultDisplay and six ll_spwr values, so reordering them
   * still compiles but binds the wrong views.
   */
  private FragmentFinishBinding(@NonNull ConstraintLayout rootView, @Nullable TextView backhome,
      @NonNull BioResultDisplay bioResultBp, @NonNull BioResultDisplay bioResultHr,
      @NonNull BioResultDisplay bioResultHrv, @NonNull BioResultDisplay bioResultRr,
      @NonNull BioResultDisplay bioResultSi, @NonNull BioResultDisplay bioResultSpo2,
      @Nullable BottomNavigationView bottomNavigation, @Nullable Button btnDownload,
      @Nullable Button contactSupportButton, @Nullable Guideline guidelineCenter,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeftGraph,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineRightGraph,
      @NonNull Guideline guidelineTopTitle, @Nullable ImageView head,
      @Nullable LinearLayout healthButton2, @Nullable RadarChart healthRadar,
      @Nullable ConstraintLayout healthRadarLayout, @Nullable Button home,
      @NonNull ScrollView screenShotView, @Nullable View separator3,
      @NonNull ll_spwr sixPowerActivity, @NonNull ll_spwr sixPowerEquilibrium,
      @NonNull ll_spwr sixPowerHealth, @Nullable ConstraintLayout sixPowerLayout,
      @NonNull ll_spwr sixPowerMetabolism, @NonNull ll_spwr sixPowerRelaxation,
      @NonNull ll_spwr sixPowerSleep, @NonNull TextView title, @Nullable TextView title2,
      @Nullable TextView titleHint) {
    this.rootView = rootView;
    this.backhome = backhome;
    this.bioResultBp = bioResultBp;
    this.bioResultHr = bioResultHr;
    this.bioResultHrv = bioResultHrv;
    this.bioResultRr = bioResultRr;
    this.bioResultSi = bioResultSi;
    this.bioResultSpo2 = bioResultSpo2;
    this.bottomNavigation = bottomNavigation;
    this.btnDownload = btnDownload;
    this.contactSupportButton = contactSupportButton;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftGraph = guidelineLeftGraph;
    this.guidelineRight = guidelineRight;
    this.guidelineRightGraph = guidelineRightGraph;
    this.guidelineTopTitle = guidelineTopTitle;
    this.head = head;
    this.healthButton2 = healthButton2;
    this.healthRadar = healthRadar;
    this.healthRadarLayout = healthRadarLayout;
    this.home = home;
    this.screenShotView = screenShotView;
    this.separator3 = separator3;
    this.sixPowerActivity = sixPowerActivity;
    this.sixPowerEquilibrium = sixPowerEquilibrium;
    this.sixPowerHealth = sixPowerHealth;
    this.sixPowerLayout = sixPowerLayout;
    this.sixPowerMetabolism = sixPowerMetabolism;
    this.sixPowerRelaxation = sixPowerRelaxation;
    this.sixPowerSleep = sixPowerSleep;
    this.title = title;
    this.title2 = title2;
    this.titleHint = titleHint;
  }

  /**
   * Returns the same root view that bind received, so the binding and the caller share one
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the returned root is detached and its own layout_*
   * attributes are ignored during inflation.
   */
  @NonNull
  public static FragmentFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, the parent.addView call below
   * throws NullPointerException on a null parent.
   */
  @NonNull
  public static FragmentFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // instead of the inflated view when it attaches. Passing parent still turns the root's
    // layout_* attributes into layout params for that parent, and bind receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent before bind runs, so if a required view is missing the
    // exception is thrown with the root still attached.
    return bind(root);
  }

  @NonNull
  public static FragmentFinishBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // backhome is optional: its lookup result goes straight to the constructor, whether null or
      // not.
      id = R.id.backhome;
      TextView backhome = ViewBindings.findChildViewById(rootView, id);
      id = R.id.bio_result_bp;
      BioResultDisplay bioResultBp = ViewBindings.findChildViewById(rootView, id);
      // Checks run in lookup order, so only the first missing required view is reported; for
      // example, with both bio_result_hr and title absent, the exception names bio_result_hr.
      if (bioResultBp == null) {
        break missingId;
      }

      id = R.id.bio_result_hr;
      BioResultDisplay bioResultHr = ViewBindings.findChildViewById(rootView, id);
      if (bioResultHr == null) {
        break missingId;
      }

      id = R.id.bio_result_hrv;
      BioResultDisplay bioResultHrv = ViewBindings.findChildViewById(rootView, id);
      if (bioResultHrv == null) {
        break missingId;
      }

      id = R.id.bio_result_rr;
      BioResultDisplay bioResultRr = ViewBindings.findChildViewById(rootView, id);
      if (bioResultRr == null) {
        break missingId;
      }

      id = R.id.bio_result_si;
      BioResultDisplay bioResultSi = ViewBindings.findChildViewById(rootView, id);
      if (bioResultSi == null) {
        break missingId;
      }

      id = R.id.bio_result_spo2;
      BioResultDisplay bioResultSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (bioResultSpo2 == null) {
        break missingId;
      }

      // bottom_navigation through guideline_center are optional and are stored unchecked.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_graph;
      Guideline guidelineLeftGraph = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftGraph == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_graph;
      Guideline guidelineRightGraph = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightGraph == null) {
        break missingId;
      }

      id = R.id.guideline_top_title;
      Guideline guidelineTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopTitle == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      id = R.id.health_button2;
      LinearLayout healthButton2 = ViewBindings.findChildViewById(rootView, id);
      id = R.id.health_radar;
      RadarChart healthRadar = ViewBindings.findChildViewById(rootView, id);
      id = R.id.health_radar_layout;
      ConstraintLayout healthRadarLayout = ViewBindings.findChildViewById(rootView, id);
      id = R.id.home;
      Button home = ViewBindings.findChildViewById(rootView, id);
      id = R.id.screen_shot_view;
      ScrollView screenShotView = ViewBindings.findChildViewById(rootView, id);
      if (screenShotView == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      id = R.id.six_power_activity;
      ll_spwr sixPowerActivity = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerActivity == null) {
        break missingId;
      }

      id = R.id.six_power_equilibrium;
      ll_spwr sixPowerEquilibrium = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerEquilibrium == null) {
        break missingId;
      }

      id = R.id.six_power_health;
      ll_spwr sixPowerHealth = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerHealth == null) {
        break missingId;
      }

      // six_power_layout is optional, so it is looked up among the required six_power_* views
      // without a check.
      id = R.id.six_power_layout;
      ConstraintLayout sixPowerLayout = ViewBindings.findChildViewById(rootView, id);
      id = R.id.six_power_metabolism;
      ll_spwr sixPowerMetabolism = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerMetabolism == null) {
        break missingId;
      }

      id = R.id.six_power_relaxation;
      ll_spwr sixPowerRelaxation = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerRelaxation == null) {
        break missingId;
      }

      id = R.id.six_power_sleep;
      ll_spwr sixPowerSleep = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerSleep == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      id = R.id.title_hint;
      TextView titleHint = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException when bind was given a root of another type, even after
      // all lookups succeeded.
      return new FragmentFinishBinding((ConstraintLayout) rootView, backhome, bioResultBp,
          bioResultHr, bioResultHrv, bioResultRr, bioResultSi, bioResultSpo2, bottomNavigation,
          btnDownload, contactSupportButton, guidelineCenter, guidelineLeft, guidelineLeftGraph,
          guidelineRight, guidelineRightGraph, guidelineTopTitle, head, healthButton2, healthRadar,
          healthRadarLayout, home, screenShotView, separator3, sixPowerActivity,
          sixPowerEquilibrium, sixPowerHealth, sixPowerLayout, sixPowerMetabolism,
          sixPowerRelaxation, sixPowerSleep, title, title2, titleHint);
    }
    // getResourceName yields the full package:type/entry form, e.g. a name ending in ":id/title"
    // when title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind reports a missing required view by throwing rather than returning null, so neither
    // inflate overload ever returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
