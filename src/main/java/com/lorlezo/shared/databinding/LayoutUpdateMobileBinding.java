/*
 * Gives typed access to the views of the layout_update_mobile layout, so callers reach each view
 * without looking it up by ID again. A caller gets an instance from inflate, which inflates the
 * layout and hands the root to bind, or from bind on a view inflated elsewhere. Only bind calls
 * the private constructor. bind finds every required child or throws a NullPointerException naming
 * the first absent ID, so a returned instance always has all fields set. The container field and
 * getRoot return the same RadiusLinearLayout object.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.MaterialLinearLayout;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class LayoutUpdateMobileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind only works when the root is a
   * RadiusLinearLayout.
   */
  @NonNull
  private final RadiusLinearLayout rootView;

  @NonNull
  public final LinearLayout accountSection;

  @NonNull
  public final SmartShapeButton btnGetCode;

  @NonNull
  public final TextView btnUpdate;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final RadiusLinearLayout container;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialLinearLayout rectAccount;

  @NonNull
  public final MaterialLinearLayout rectCode;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRepassword;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTimer;

  /**
   * Reached only from bind, after all thirteen child lookups have returned non-null views.
   */
  private LayoutUpdateMobileBinding(@NonNull RadiusLinearLayout rootView,
      @NonNull LinearLayout accountSection, @NonNull SmartShapeButton btnGetCode,
      @NonNull TextView btnUpdate, @NonNull RadiusLinearLayout container,
      @NonNull EditText etAccount, @NonNull EditText etCode, @NonNull ImageView ivClose,
      @NonNull MaterialLinearLayout rectAccount, @NonNull MaterialLinearLayout rectCode,
      @NonNull TextView tvAccount, @NonNull TextView tvPassword, @NonNull TextView tvRepassword,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.accountSection = accountSection;
    this.btnGetCode = btnGetCode;
    this.btnUpdate = btnUpdate;
    this.container = container;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.ivClose = ivClose;
    this.rectAccount = rectAccount;
    this.rectCode = rectCode;
    this.tvAccount = tvAccount;
    this.tvPassword = tvPassword;
    this.tvRepassword = tvRepassword;
    this.tvSubtitle = tvSubtitle;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RadiusLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static LayoutUpdateMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. A given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_update_mobile, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must also pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateMobileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // first missing ID in check order. For example, if btn_getCode is absent, btn_update is never
    // checked and the error names btn_getCode.
    missingId: {
      id = R.id.account_section;
      // findChildViewById searches the views under rootView for this id. A null result means the
      // inflated layout has no view with it.
      LinearLayout accountSection = ViewBindings.findChildViewById(rootView, id);
      if (accountSection == null) {
        break missingId;
      }

      id = R.id.btn_getCode;
      SmartShapeButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The root is cast, not searched. A root of another type throws ClassCastException here, not
      // the missing-view error.
      RadiusLinearLayout container = (RadiusLinearLayout) rootView;

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rect_account;
      MaterialLinearLayout rectAccount = ViewBindings.findChildViewById(rootView, id);
      if (rectAccount == null) {
        break missingId;
      }

      id = R.id.rect_code;
      MaterialLinearLayout rectCode = ViewBindings.findChildViewById(rootView, id);
      if (rectCode == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_repassword;
      TextView tvRepassword = ViewBindings.findChildViewById(rootView, id);
      if (tvRepassword == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new LayoutUpdateMobileBinding((RadiusLinearLayout) rootView, accountSection, btnGetCode,
          btnUpdate, container, etAccount, etCode, ivClose, rectAccount, rectCode, tvAccount,
          tvPassword, tvRepassword, tvSubtitle, tvTimer);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message. If the
    // id cannot be resolved, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
