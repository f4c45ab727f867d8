/*
 * Binds the views of the activity_forgot_password layout. Either inflate overload builds the view
 * tree and passes it to bind, and bind can also run on a tree that was inflated elsewhere. bind
 * looks up thirteen required child views by id and wraps them, with the ConstraintLayout root, in
 * one holder of final fields. If any id is absent, bind throws instead of returning a partial
 * holder, so every field of an existing binding is non-null. The holder keeps only references and
 * sets no text, listeners or state.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.MaterialConstraintLayout;
import com.lorlezo.shared.widget.MaterialLinearLayout;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

/** ViewBinding class for R.layout.activity_forgot_password. */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ConstraintLayout, so a root
   * of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final NavigationToolbar navigationToolbar;

  /**
   * Holds the stub as it was found at bind time. Once a ViewStub is inflated it is replaced in its
   * parent, so the inflated content must be taken from the stub's inflate result, not from this
   * field.
   */
  @NonNull
  public final ViewStub regionStub;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRepassword;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final LinearLayout viewHead;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnGetCode, @NonNull SmartShapeButton btnVerify,
      @NonNull MaterialLinearLayout codeContainer, @NonNull EditText etCode,
      @NonNull EditText etMobile, @NonNull MaterialConstraintLayout mobileContainer,
      @NonNull NavigationToolbar navigationToolbar, @NonNull ViewStub regionStub,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvPassword,
      @NonNull TextView tvRepassword, @NonNull TextView tvTimer, @NonNull LinearLayout viewHead) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnVerify = btnVerify;
    this.codeContainer = codeContainer;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.mobileContainer = mobileContainer;
    this.navigationToolbar = navigationToolbar;
    this.regionStub = regionStub;
    this.scrollView = scrollView;
    this.tvPassword = tvPassword;
    this.tvRepassword = tvRepassword;
    this.tvTimer = tvTimer;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the root gets no layout params derived from a parent.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Adding happens below only on request, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after an early break id still names the
    // view that was not found.
    int id;
    // Any break jumps past the return to the throw below, and reaching the return means all
    // thirteen lookups succeeded. Lookups run in field order: if both btn_verify and et_code were
    // absent, the btn_verify check breaks first and only that id is reported.
    missingId: {
      id = R.id.btn_getCode;
      // The generic result is cast to the declared type on assignment. A view of another class at
      // this id therefore throws ClassCastException rather than breaking out.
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

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.regionStub;
      ViewStub regionStub = ViewBindings.findChildViewById(rootView, id);
      if (regionStub == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.view_head;
      LinearLayout viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // The cast ties the binding to a ConstraintLayout root, which matches the return type of
      // getRoot.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btnGetCode, btnVerify,
          codeContainer, etCode, etMobile, mobileContainer, navigationToolbar, regionStub,
          scrollView, tvPassword, tvRepassword, tvTimer, viewHead);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate or bind need no handling, and a layout mismatch surfaces at
    // the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
