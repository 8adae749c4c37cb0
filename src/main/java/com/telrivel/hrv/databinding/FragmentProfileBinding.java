/*
 * Binds the fragment_profile layout, rooted at a LinearLayout, to seventeen typed child
 * references: twelve TextViews, two Buttons, one ImageView, the bottom navigation and the content
 * frame. inflate builds the tree and passes its root to bind. bind finds each child by id in a
 * fixed order and only then calls the private constructor, so every public field of a returned
 * binding is non-null.
 */
package com.telrivel.hrv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.hrv.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountDelete;

  @NonNull
  public final TextView age;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button contactSupportButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView hypertensionHistory;

  @NonNull
  public final TextView membershipId;

  @NonNull
  public final TextView policy;

  /**
   * The lookup in bind uses R.id.profile_agremment with this exact spelling, so the layout's id
   * must match it or bind throws.
   */
  @NonNull
  public final TextView profileAgremment;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileUsername;

  @NonNull
  public final Button report;

  @NonNull
  public final TextView usageCount;

  @NonNull
  public final TextView weight;

  /**
   * Only bind calls this, after all seventeen lookups succeeded, so each field is assigned a found
   * view.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView accountDelete,
      @NonNull TextView age, @NonNull BottomNavigationView bottomNavigation,
      @NonNull Button contactSupportButton, @NonNull FrameLayout contentLayout,
      @NonNull TextView expiryDate, @NonNull TextView gender, @NonNull TextView height,
      @NonNull TextView hypertensionHistory, @NonNull TextView membershipId,
      @NonNull TextView policy, @NonNull TextView profileAgremment, @NonNull ImageView profileImage,
      @NonNull TextView profileUsername, @NonNull Button report, @NonNull TextView usageCount,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.accountDelete = accountDelete;
    this.age = age;
    this.bottomNavigation = bottomNavigation;
    this.contactSupportButton = contactSupportButton;
    this.contentLayout = contentLayout;
    this.expiryDate = expiryDate;
    this.gender = gender;
    this.height = height;
    this.hypertensionHistory = hypertensionHistory;
    this.membershipId = membershipId;
    this.policy = policy;
    this.profileAgremment = profileAgremment;
    this.profileImage = profileImage;
    this.profileUsername = profileUsername;
    this.report = report;
    this.usageCount = usageCount;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens through addView
    // below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws even though the root may
    // already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first child that was
    // not found. Example: if expiry_date is absent, the block exits with id equal to
    // R.id.expiry_date, and the eleven later lookups never run.
    missingId: {
      id = R.id.accountDelete;
      TextView accountDelete = ViewBindings.findChildViewById(rootView, id);
      if (accountDelete == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      // This id is camelCase, while most others here use underscores; the lookup depends on
      // R.id.contentLayout exactly as spelled.
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.hypertension_history;
      TextView hypertensionHistory = ViewBindings.findChildViewById(rootView, id);
      if (hypertensionHistory == null) {
        break missingId;
      }

      id = R.id.membership_id;
      TextView membershipId = ViewBindings.findChildViewById(rootView, id);
      if (membershipId == null) {
        break missingId;
      }

      id = R.id.policy;
      TextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.profile_agremment;
      TextView profileAgremment = ViewBindings.findChildViewById(rootView, id);
      if (profileAgremment == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_username;
      TextView profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      id = R.id.report;
      Button report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.usage_count;
      TextView usageCount = ViewBindings.findChildViewById(rootView, id);
      if (usageCount == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentProfileBinding((LinearLayout) rootView, accountDelete, age,
          bottomNavigation, contactSupportButton, contentLayout, expiryDate, gender, height,
          hypertensionHistory, membershipId, policy, profileAgremment, profileImage,
          profileUsername, report, usageCount, weight);
    }
    // Converts the id of the first missing child to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
