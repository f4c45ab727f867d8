/*
 * Binds the reactivate screen's layout to typed references. inflate loads
 * R.layout.activity_reactivate, optionally attaches it to a parent, and hands the root to bind.
 * bind looks up eight child views by id and builds the object only when every one is found. The
 * constructor is private, so instances come only from inflate or bind and never change after
 * construction. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivityReactivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnReactivate;

  @NonNull
  public final RadiusLinearLayout date;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView tvBirthDay;

  @NonNull
  public final TextView tvBirthMonth;

  @NonNull
  public final TextView tvBirthYear;

  @NonNull
  public final TextView tvDot1;

  @NonNull
  public final TextView tvDot2;

  /**
   * Private, so every instance has passed all the lookups in bind; it only stores the references
   * it is given.
   */
  private ActivityReactivateBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnReactivate, @NonNull RadiusLinearLayout date,
      @NonNull NavigationToolbar navigationToolbar, @NonNull TextView tvBirthDay,
      @NonNull TextView tvBirthMonth, @NonNull TextView tvBirthYear, @NonNull TextView tvDot1,
      @NonNull TextView tvDot2) {
    this.rootView = rootView;
    this.btnReactivate = btnReactivate;
    this.date = date;
    this.navigationToolbar = navigationToolbar;
    this.tvBirthDay = tvBirthDay;
    this.tvBirthMonth = tvBirthMonth;
    this.tvBirthYear = tvBirthYear;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReactivateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into LayoutParams, and the
    // root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReactivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching is done
    // separately below, and false here means addView runs at most once.
    View root = inflater.inflate(R.layout.activity_reactivate, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReactivateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so if both date and
    // tv_dot_2 were absent, only date would be named.
    missingId: {
      id = R.id.btn_reactivate;
      SmartShapeButton btnReactivate = ViewBindings.findChildViewById(rootView, id);
      if (btnReactivate == null) {
        break missingId;
      }

      id = R.id.date;
      RadiusLinearLayout date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_birth_day;
      TextView tvBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDay == null) {
        break missingId;
      }

      id = R.id.tv_birth_month;
      TextView tvBirthMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthMonth == null) {
        break missingId;
      }

      id = R.id.tv_birth_year;
      TextView tvBirthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthYear == null) {
        break missingId;
      }

      id = R.id.tv_dot_1;
      TextView tvDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = R.id.tv_dot_2;
      TextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when all
      // eight children were found.
      return new ActivityReactivateBinding((LinearLayout) rootView, btnReactivate, date,
          navigationToolbar, tvBirthDay, tvBirthMonth, tvBirthYear, tvDot1, tvDot2);
    }
    // For example, if btn_reactivate is found but date is not, id still holds R.id.date here, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
