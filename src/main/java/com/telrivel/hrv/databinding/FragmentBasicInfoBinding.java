/*
 * Typed view binding for the fragment_basic_info layout: each widget the screen uses gets its own
 * public final field. The inflate overloads inflate the layout and hand its root to bind, which
 * looks up every child by resource id. A lookup for a field marked @NonNull that finds nothing
 * stops the binding with a NullPointerException naming the id. A lookup for a field marked
 * @Nullable that finds nothing stores null. Fields are set once in the private constructor, so
 * callers get an instance only through bind or inflate and can read but never replace its view
 * references.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;

public final class FragmentBasicInfoBinding implements ViewBinding {
  /**
   * The bound root, kept private and exposed only through getRoot; bind casts the view it was
   * given to ConstraintLayout to fill this.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up without a check in bind, so it is null whenever the tree has no view with the id
   * all.
   */
  @Nullable
  public final ConstraintLayout all;

  @NonNull
  public final TextView birthyear;

  /**
   * Optional in bind, so code that wires navigation must handle null.
   */
  @Nullable
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button buttonUserinfoNext;

  @NonNull
  public final TextView cali;

  @NonNull
  public final Switch caliSw;

  @NonNull
  public final TextView calibrationDbp;

  @NonNull
  public final TextView calibrationSbp;

  @Nullable
  public final LinearLayout countTime;

  @NonNull
  public final EditText editBirthyear;

  @NonNull
  public final EditText editCalibrationDbp;

  @NonNull
  public final EditText editCalibrationSbp;

  /**
   * Numeric entry fields such as this one come back as plain EditText; bind does no parsing or
   * validation of their contents.
   */
  @NonNull
  public final EditText editHeight;

  @NonNull
  public final Spinner editHeightUnit;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final EditText editWeight;

  @NonNull
  public final Spinner editWeightUnit;

  @Nullable
  public final TextView eleFreq;

  @Nullable
  public final RadioButton freqRadio50;

  @Nullable
  public final RadioButton freqRadio60;

  /**
   * The frequency group and its two buttons are all optional, so any of the three may be null
   * independently of the others.
   */
  @Nullable
  public final RadioGroup freqRadiogroup;

  /**
   * All nine guidelines are required by bind, so a layout without any one of them fails to bind.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineSp1;

  @NonNull
  public final Guideline guidelineSp2;

  @NonNull
  public final Guideline guidelineSp3;

  @NonNull
  public final Guideline guidelineT1;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final TextView height;

  @Nullable
  public final TextView hrvDesc;

  /**
   * The five ht radio buttons are optional even though htRadiogroup is required, so code that
   * reads the group's checked button cannot assume any of these fields is set.
   */
  @Nullable
  public final RadioButton htRadioHypertension;

  @Nullable
  public final RadioButton htRadioNo;

  @Nullable
  public final RadioButton htRadioNormal;

  @Nullable
  public final RadioButton htRadioPrehypertension;

  @Nullable
  public final RadioButton htRadioYes;

  /**
   * Required, unlike every radio button shown for it; a group with none of the five ids still
   * binds.
   */
  @NonNull
  public final RadioGroup htRadiogroup;

  @NonNull
  public final TextView hypertension;

  @Nullable
  public final ConstraintLayout hypertensionBlock;

  @Nullable
  public final LinearLayout hypertensionLinearLayout;

  @Nullable
  public final TextView note;

  @Nullable
  public final RadioButton scanTime1;

  @Nullable
  public final RadioButton scanTime3;

  @Nullable
  public final RadioButton scanTime5;

  @NonNull
  public final TextView sex;

  /**
   * Unlike the ht and frequency choices, the sex group and both of its buttons are required, so
   * these three fields are never null after a successful bind.
   */
  @NonNull
  public final RadioButton sexRadioFemale;

  @NonNull
  public final RadioButton sexRadioMale;

  @NonNull
  public final RadioGroup sexRadiogroup;

  @Nullable
  public final LinearLayout timeDesc;

  /**
   * Optional along with scanTime1, scanTime3 and scanTime5; each can be null on its own.
   */
  @Nullable
  public final RadioGroup timeRadiogroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView weight;

  /**
   * Only bind calls this, passing arguments in the same order as the parameters. Several
   * neighbours share a type, such as editCalibrationDbp and editCalibrationSbp, so swapping two of
   * them at the call site would still compile but bind the wrong views to the fields.
   */
  private FragmentBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout all, @NonNull TextView birthyear,
      @Nullable BottomNavigationView bottomNavigation, @NonNull Button buttonUserinfoNext,
      @NonNull TextView cali, @NonNull Switch caliSw, @NonNull TextView calibrationDbp,
      @NonNull TextView calibrationSbp, @Nullable LinearLayout countTime,
      @NonNull EditText editBirthyear, @NonNull EditText editCalibrationDbp,
      @NonNull EditText editCalibrationSbp, @NonNull EditText editHeight,
      @NonNull Spinner editHeightUnit, @NonNull EditText editUsername, @NonNull EditText editWeight,
      @NonNull Spinner editWeightUnit, @Nullable TextView eleFreq,
      @Nullable RadioButton freqRadio50, @Nullable RadioButton freqRadio60,
      @Nullable RadioGroup freqRadiogroup, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineSp1, @NonNull Guideline guidelineSp2,
      @NonNull Guideline guidelineSp3, @NonNull Guideline guidelineT1,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineTop2, @NonNull TextView height,
      @Nullable TextView hrvDesc, @Nullable RadioButton htRadioHypertension,
      @Nullable RadioButton htRadioNo, @Nullable RadioButton htRadioNormal,
      @Nullable RadioButton htRadioPrehypertension, @Nullable RadioButton htRadioYes,
      @NonNull RadioGroup htRadiogroup, @NonNull TextView hypertension,
      @Nullable ConstraintLayout hypertensionBlock,
      @Nullable LinearLayout hypertensionLinearLayout, @Nullable TextView note,
      @Nullable RadioButton scanTime1, @Nullable RadioButton scanTime3,
      @Nullable RadioButton scanTime5, @NonNull TextView sex, @NonNull RadioButton sexRadioFemale,
      @NonNull RadioButton sexRadioMale, @NonNull RadioGroup sexRadiogroup,
      @Nullable LinearLayout timeDesc, @Nullable RadioGroup timeRadiogroup,
      @NonNull TextView title, @NonNull TextView username, @NonNull TextView weight) {
    // Stores references as given with no checks; the non-null guarantee for @NonNull fields comes
    // entirely from the lookups in bind.
    this.rootView = rootView;
    this.all = all;
    this.birthyear = birthyear;
    this.bottomNavigation = bottomNavigation;
    this.buttonUserinfoNext = buttonUserinfoNext;
    this.cali = cali;
    this.caliSw = caliSw;
    this.calibrationDbp = calibrationDbp;
    this.calibrationSbp = calibrationSbp;
    this.countTime = countTime;
    this.editBirthyear = editBirthyear;
    this.editCalibrationDbp = editCalibrationDbp;
    this.editCalibrationSbp = editCalibrationSbp;
    this.editHeight = editHeight;
    this.editHeightUnit = editHeightUnit;
    this.editUsername = editUsername;
    this.editWeight = editWeight;
    this.editWeightUnit = editWeightUnit;
    this.eleFreq = eleFreq;
    this.freqRadio50 = freqRadio50;
    this.freqRadio60 = freqRadio60;
    this.freqRadiogroup = freqRadiogroup;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineSp1 = guidelineSp1;
    this.guidelineSp2 = guidelineSp2;
    this.guidelineSp3 = guidelineSp3;
    this.guidelineT1 = guidelineT1;
    this.guidelineTop = guidelineTop;
    this.guidelineTop2 = guidelineTop2;
    this.height = height;
    this.hrvDesc = hrvDesc;
    this.htRadioHypertension = htRadioHypertension;
    this.htRadioNo = htRadioNo;
    this.htRadioNormal = htRadioNormal;
    this.htRadioPrehypertension = htRadioPrehypertension;
    this.htRadioYes = htRadioYes;
    this.htRadiogroup = htRadiogroup;
    this.hypertension = hypertension;
    this.hypertensionBlock = hypertensionBlock;
    this.hypertensionLinearLayout = hypertensionLinearLayout;
    this.note = note;
    this.scanTime1 = scanTime1;
    this.scanTime3 = scanTime3;
    this.scanTime5 = scanTime5;
    this.sex = sex;
    this.sexRadioFemale = sexRadioFemale;
    this.sexRadioMale = sexRadioMale;
    this.sexRadiogroup = sexRadiogroup;
    this.timeDesc = timeDesc;
    this.timeRadiogroup = timeRadiogroup;
    this.title = title;
    this.username = username;
    this.weight = weight;
  }

  /**
   * Satisfies ViewBinding, so generic helpers can reach the root without knowing this class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not a copy or a new view.
    return rootView;
  }

  /**
   * Suited to cases where the caller attaches the root itself. With no parent, the inflater has
   * nothing to build layout params from the root's XML attributes.
   */
  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which skips the addView branch below
    // and so never dereferences the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the branch below
   * calls addView on it.
   */
  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent lets it build layout params for the root.
    // Attaching, when asked, is done as a separate step below.
    View root = inflater.inflate(R.layout.fragment_basic_info, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a required view is missing the root is already a child of parent
      // when bind throws.
      parent.addView(root);
    }
    // Any failure to find a required view surfaces here as the NullPointerException thrown by
    // bind.
    return bind(root);
  }

  /**
   * Accepts any view but expects it to be a ConstraintLayout; the cast happens only after every
   * required lookup succeeds. Each lookup goes through ViewBindings.findChildViewById, which
   * searches below rootView.
   */
  @NonNull
  public static FragmentBasicInfoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // Before each required lookup, id is set to that view's resource id, so on a break it names
    // the view that failed. For example, if birthyear is found but button_userinfo_next is not, id
    // holds R.id.button_userinfo_next when control leaves the block. Optional lookups leave id
    // unchanged because they never break.
    missingId: {
      // Optional and checked before id is first set; the first break can only come after the
      // assignment on the next line, which keeps id definitely assigned for the throw.
      ConstraintLayout all = ViewBindings.findChildViewById(rootView, R.id.all);
      id = R.id.birthyear;
      TextView birthyear = ViewBindings.findChildViewById(rootView, R.id.birthyear);
      if (birthyear == null) {
        break missingId;
      }

      // Optional, so it sits between required lookups without touching id.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
      id = R.id.button_userinfo_next;
      Button buttonUserinfoNext = ViewBindings.findChildViewById(rootView, R.id.button_userinfo_next);
      if (buttonUserinfoNext == null) {
        break missingId;
      }

      id = R.id.cali;
      TextView cali = ViewBindings.findChildViewById(rootView, R.id.cali);
      if (cali == null) {
        break missingId;
      }

      // The switch and both calibration labels and their edit fields are all required, so
      // calibration inputs are always present on a bound instance.
      id = R.id.cali_sw;
      Switch caliSw = ViewBindings.findChildViewById(rootView, R.id.cali_sw);
      if (caliSw == null) {
        break missingId;
      }

      id = R.id.calibration_dbp;
      TextView calibrationDbp = ViewBindings.findChildViewById(rootView, R.id.calibration_dbp);
      if (calibrationDbp == null) {
        break missingId;
      }

      id = R.id.calibration_sbp;
      TextView calibrationSbp = ViewBindings.findChildViewById(rootView, R.id.calibration_sbp);
      if (calibrationSbp == null) {
        break missingId;
      }

      // Optional like all and bottomNavigation; a null here does not stop binding.
      LinearLayout countTime = ViewBindings.findChildViewById(rootView, R.id.countTime);
      id = R.id.edit_birthyear;
      EditText editBirthyear = ViewBindings.findChildViewById(rootView, R.id.edit_birthyear);
      if (editBirthyear == null) {
        break missingId;
      }

      id = R.id.edit_calibration_dbp;
      EditText editCalibrationDbp = ViewBindings.findChildViewById(rootView, R.id.edit_calibration_dbp);
      if (editCalibrationDbp == null) {
        break missingId;
      }

      id = R.id.edit_calibration_sbp;
      EditText editCalibrationSbp = ViewBindings.findChildViewById(rootView, R.id.edit_calibration_sbp);
      if (editCalibrationSbp == null) {
        break missingId;
      }

      id = R.id.edit_height;
      EditText editHeight = ViewBindings.findChildViewById(rootView, R.id.edit_height);
      if (editHeight == null) {
        break missingId;
      }

      // The two unit selectors are required Spinners, so a binding always has both a height unit
      // and a weight unit control.
      id = R.id.edit_height_unit;
      Spinner editHeightUnit = ViewBindings.findChildViewById(rootView, R.id.edit_height_unit);
      if (editHeightUnit == null) {
        break missingId;
      }

      id = R.id.edit_username;
      EditText editUsername = ViewBindings.findChildViewById(rootView, R.id.edit_username);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.edit_weight;
      EditText editWeight = ViewBindings.findChildViewById(rootView, R.id.edit_weight);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.edit_weight_unit;
      Spinner editWeightUnit = ViewBindings.findChildViewById(rootView, R.id.edit_weight_unit);
      if (editWeightUnit == null) {
        break missingId;
      }

      // These four frequency views are fetched back to back with no checks, so the group can be
      // present while one or both of its buttons are null, or the other way round.
      TextView eleFreq = ViewBindings.findChildViewById(rootView, R.id.ele_freq);
      RadioButton freqRadio50 = ViewBindings.findChildViewById(rootView, R.id.freq_radio_50);
      RadioButton freqRadio60 = ViewBindings.findChildViewById(rootView, R.id.freq_radio_60);
      RadioGroup freqRadiogroup = ViewBindings.findChildViewById(rootView, R.id.freq_radiogroup);
      // From here through guideline_top_2, every guideline lookup can end the binding;
      // guideline_top_2 maps to the field guidelineTop2.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guideline_bottom);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guideline_left);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guideline_right);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_sp1;
      Guideline guidelineSp1 = ViewBindings.findChildViewById(rootView, R.id.guideline_sp1);
      if (guidelineSp1 == null) {
        break missingId;
      }

      id = R.id.guideline_sp2;
      Guideline guidelineSp2 = ViewBindings.findChildViewById(rootView, R.id.guideline_sp2);
      if (guidelineSp2 == null) {
        break missingId;
      }

      id = R.id.guideline_sp3;
      Guideline guidelineSp3 = ViewBindings.findChildViewById(rootView, R.id.guideline_sp3);
      if (guidelineSp3 == null) {
        break missingId;
      }

      id = R.id.guideline_t1;
      Guideline guidelineT1 = ViewBindings.findChildViewById(rootView, R.id.guideline_t1);
      if (guidelineT1 == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guideline_top);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_top_2;
      Guideline guidelineTop2 = ViewBindings.findChildViewById(rootView, R.id.guideline_top_2);
      if (guidelineTop2 == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, R.id.height);
      if (height == null) {
        break missingId;
      }

      // hrvDesc and the five ht buttons that follow are optional; only the group on the next
      // lookup and the hypertension label are checked.
      TextView hrvDesc = ViewBindings.findChildViewById(rootView, R.id.hrvDesc);
      RadioButton htRadioHypertension = ViewBindings.findChildViewById(rootView, R.id.ht_radio_hypertension);
      RadioButton htRadioNo = ViewBindings.findChildViewById(rootView, R.id.ht_radio_no);
      RadioButton htRadioNormal = ViewBindings.findChildViewById(rootView, R.id.ht_radio_normal);
      RadioButton htRadioPrehypertension = ViewBindings.findChildViewById(rootView, R.id.ht_radio_prehypertension);
      RadioButton htRadioYes = ViewBindings.findChildViewById(rootView, R.id.ht_radio_yes);
      id = R.id.ht_radiogroup;
      RadioGroup htRadiogroup = ViewBindings.findChildViewById(rootView, R.id.ht_radiogroup);
      if (htRadiogroup == null) {
        break missingId;
      }

      id = R.id.hypertension;
      TextView hypertension = ViewBindings.findChildViewById(rootView, R.id.hypertension);
      if (hypertension == null) {
        break missingId;
      }

      // The hypertension block, its linear layout, the note and the three scan-time buttons are
      // all optional, so none of them can stop binding.
      ConstraintLayout hypertensionBlock = ViewBindings.findChildViewById(rootView, R.id.hypertension_block);
      LinearLayout hypertensionLinearLayout = ViewBindings.findChildViewById(rootView, R.id.hypertensionLinearLayout);
      TextView note = ViewBindings.findChildViewById(rootView, R.id.note);
      RadioButton scanTime1 = ViewBindings.findChildViewById(rootView, R.id.scan_time_1);
      RadioButton scanTime3 = ViewBindings.findChildViewById(rootView, R.id.scan_time_3);
      RadioButton scanTime5 = ViewBindings.findChildViewById(rootView, R.id.scan_time_5);
      // The four sex lookups all break on absence; the order of these checks only decides which id
      // is reported when more than one is missing.
      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, R.id.sex);
      if (sex == null) {
        break missingId;
      }

      id = R.id.sex_radio_female;
      RadioButton sexRadioFemale = ViewBindings.findChildViewById(rootView, R.id.sex_radio_female);
      if (sexRadioFemale == null) {
        break missingId;
      }

      id = R.id.sex_radio_male;
      RadioButton sexRadioMale = ViewBindings.findChildViewById(rootView, R.id.sex_radio_male);
      if (sexRadioMale == null) {
        break missingId;
      }

      id = R.id.sex_radiogroup;
      RadioGroup sexRadiogroup = ViewBindings.findChildViewById(rootView, R.id.sex_radiogroup);
      if (sexRadiogroup == null) {
        break missingId;
      }

      // Both time views are optional, matching scanTime1, scanTime3 and scanTime5 above.
      LinearLayout timeDesc = ViewBindings.findChildViewById(rootView, R.id.time_desc);
      RadioGroup timeRadiogroup = ViewBindings.findChildViewById(rootView, R.id.time_radiogroup);
      // The last three checks cover plain labels; a failure in any of them is reported just like
      // the earlier required views.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, R.id.username);
      if (username == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, R.id.weight);
      if (weight == null) {
        break missingId;
      }

      // Reached only when every required lookup returned a view. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout, even though all children were
      // found.
      return new FragmentBasicInfoBinding((ConstraintLayout) rootView, all, birthyear,
          bottomNavigation, buttonUserinfoNext, cali, caliSw, calibrationDbp, calibrationSbp,
          countTime, editBirthyear, editCalibrationDbp, editCalibrationSbp, editHeight,
          editHeightUnit, editUsername, editWeight, editWeightUnit, eleFreq, freqRadio50,
          freqRadio60, freqRadiogroup, guidelineBottom, guidelineLeft, guidelineRight,
          guidelineSp1, guidelineSp2, guidelineSp3, guidelineT1, guidelineTop, guidelineTop2,
          height, hrvDesc, htRadioHypertension, htRadioNo, htRadioNormal, htRadioPrehypertension,
          htRadioYes, htRadiogroup, hypertension, hypertensionBlock, hypertensionLinearLayout, note,
          scanTime1, scanTime3, scanTime5, sex, sexRadioFemale, sexRadioMale, sexRadiogroup,
          timeDesc, timeRadiogroup, title, username, weight);
    }
    // For example, a missing birthyear produces "Missing required view with ID:
    // com.telrivel.hrv:id/birthyear", because getResourceName returns the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, since the block otherwise ends in a return. The message uses the id
    // stored just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
