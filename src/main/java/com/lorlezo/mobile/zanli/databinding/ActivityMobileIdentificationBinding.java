/*
 * Gives typed access to the mobile identification screen: the two input fields, their containers,
 * the get-code and verify buttons and the countdown text. Both inflate overloads create
 * activity_mobile_identification and pass its root to bind. bind looks up seven ids in turn and
 * builds the binding only when all of them resolve. The first id that does not resolve is named in
 * a NullPointerException.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.MaterialConstraintLayout;
import com.lorlezo.shared.widget.MaterialLinearLayout;
import com.lorlezo.shared.widget.SmartShapeButton;

/**
 * Binds activity_mobile_identification: the mobile number and code fields with their containers, the get-code and verify buttons and the countdown text.
 */
public final class ActivityMobileIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnGetCode;

  @NonNull
  public final SmartShapeButton btnVerify;

  @NonNull
  public final MaterialLinearLayout codeContainer;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final MaterialConstraintLayout mobileContainer;

  @NonNull
  public final TextView tvTimer;

  /**
   * Takes the seven views in the same order that bind looks them up.
   */
  private ActivityMobileIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnGetCode,
      @NonNull SmartShapeButton btnVerify,
      @NonNull MaterialLinearLayout codeContainer,
      @NonNull EditText etCode,
      @NonNull EditText etMobile,
      @NonNull MaterialConstraintLayout mobileContainer,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnVerify = btnVerify;
    this.codeContainer = codeContainer;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.mobileContainer = mobileContainer;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the root; it is added to the parent afterwards
    // only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileIdentificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    // Example: if et_mobile is missing, the lookups for btn_getCode, btn_verify, code_container
    // and et_code succeed, the fifth fails, and id is left as R.id.et_mobile for the message.
    missingId: {
      id = R.id.btn_getCode;
      SmartShapeButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      SmartShapeButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.code_container;
      // findChildViewById is generic, so the view's type is decided by this assignment. A view
      // with this id but a different class throws ClassCastException here rather than the
      // missing-view exception.
      MaterialLinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.mobile_container;
      MaterialConstraintLayout mobileContainer = ViewBindings.findChildViewById(rootView, id);
      if (mobileContainer == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMobileIdentificationBinding((LinearLayout) rootView, btnGetCode, btnVerify, codeContainer, etCode, etMobile, mobileContainer, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the failure reaches the caller of inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
