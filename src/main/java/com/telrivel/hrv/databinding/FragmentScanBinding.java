/*
 * Binds the fragment_scan layout, rooted at a ConstraintLayout, to twenty typed child references.
 * These include six BioResultDisplay views, the AutoFitTextureView preview, the
 * PreviewCanvasPainter mask, the CircularProgressBar and five Guideline objects. inflate creates
 * the tree and hands its root to bind, which resolves each child by id in a fixed order. The
 * binding is constructed only after all twenty are found, so any missing one, a guideline
 * included, makes bind throw.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.hrv.R;
import com.telrivel.hrv.camera.AutoFitTextureView;
import com.telrivel.hrv.component.BioResultDisplay;
import com.telrivel.hrv.component.CircularProgressBar;
import com.telrivel.hrv.component.PreviewCanvasPainter;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final Button cameraBorderButton;

  /**
   * Held with its own type, AutoFitTextureView, so the lookup in bind fails with
   * ClassCastException if the layout declares a different view class under camera_preview.
   */
  @NonNull
  public final AutoFitTextureView cameraPreview;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CircularProgressBar circularProgress;

  @NonNull
  public final Button facetrackBorderButton;

  /**
   * Guidelines are ConstraintLayout helpers, yet bind requires each of the five, so removing one
   * from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftPreview;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightPreview;

  @NonNull
  public final Guideline guidelineTopTitle;

  /**
   * A nested ConstraintLayout separate from the root, found by id like any other child.
   */
  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final TextView scanHintText;

  @NonNull
  public final PreviewCanvasPainter scanMask;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after every lookup returned a view, so all twenty fields end up
   * non-null.
   */
  private FragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull BioResultDisplay bioResultBp, @NonNull BioResultDisplay bioResultHr,
      @NonNull BioResultDisplay bioResultHrv, @NonNull BioResultDisplay bioResultRr,
      @NonNull BioResultDisplay bioResultSi, @NonNull BioResultDisplay bioResultSpo2,
      @NonNull Button cameraBorderButton, @NonNull AutoFitTextureView cameraPreview,
      @NonNull TextView cancel, @NonNull CircularProgressBar circularProgress,
      @NonNull Button facetrackBorderButton, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineLeftPreview, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineRightPreview, @NonNull Guideline guidelineTopTitle,
      @NonNull ConstraintLayout resultLayout, @NonNull TextView scanHintText,
      @NonNull PreviewCanvasPainter scanMask, @NonNull TextView title) {
    this.rootView = rootView;
    this.bioResultBp = bioResultBp;
    this.bioResultHr = bioResultHr;
    this.bioResultHrv = bioResultHrv;
    this.bioResultRr = bioResultRr;
    this.bioResultSi = bioResultSi;
    this.bioResultSpo2 = bioResultSpo2;
    this.cameraBorderButton = cameraBorderButton;
    this.cameraPreview = cameraPreview;
    this.cancel = cancel;
    this.circularProgress = circularProgress;
    this.facetrackBorderButton = facetrackBorderButton;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftPreview = guidelineLeftPreview;
    this.guidelineRight = guidelineRight;
    this.guidelineRightPreview = guidelineRightPreview;
    this.guidelineTopTitle = guidelineTopTitle;
    this.resultLayout = resultLayout;
    this.scanHintText = scanHintText;
    this.scanMask = scanMask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for building the root's layout params. Attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws after the root may already
    // have been added.
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    // Lookups run in declaration order, and the first failure breaks out with id still set to that
    // child's id. Example: if circularProgress is absent, the six result views, both buttons, the
    // preview and cancel are found first, and the break leaves id equal to R.id.circularProgress.
    missingId: {
      id = R.id.bio_result_bp;
      BioResultDisplay bioResultBp = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.camera_border_button;
      Button cameraBorderButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraBorderButton == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      AutoFitTextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // This id is camelCase, unlike the underscore ids around it, and must match the layout
      // exactly.
      id = R.id.circularProgress;
      CircularProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.facetrack_border_button;
      Button facetrackBorderButton = ViewBindings.findChildViewById(rootView, id);
      if (facetrackBorderButton == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_preview;
      Guideline guidelineLeftPreview = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftPreview == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_preview;
      Guideline guidelineRightPreview = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightPreview == null) {
        break missingId;
      }

      id = R.id.guideline_top_title;
      Guideline guidelineTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopTitle == null) {
        break missingId;
      }

      id = R.id.result_layout;
      ConstraintLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.scan_hint_text;
      TextView scanHintText = ViewBindings.findChildViewById(rootView, id);
      if (scanHintText == null) {
        break missingId;
      }

      id = R.id.scan_mask;
      PreviewCanvasPainter scanMask = ViewBindings.findChildViewById(rootView, id);
      if (scanMask == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentScanBinding((ConstraintLayout) rootView, bioResultBp, bioResultHr,
          bioResultHrv, bioResultRr, bioResultSi, bioResultSpo2, cameraBorderButton, cameraPreview,
          cancel, circularProgress, facetrackBorderButton, guidelineLeft, guidelineLeftPreview,
          guidelineRight, guidelineRightPreview, guidelineTopTitle, resultLayout, scanHintText,
          scanMask, title);
    }
    // getResourceName turns the stored id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
