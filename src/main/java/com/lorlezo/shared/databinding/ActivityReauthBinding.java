/*
 * Holds typed references to the six named children of R.layout.activity_reauth, whose root is a
 * ConstraintLayout. Callers either inflate the layout, which then calls bind on the new root, or
 * call bind on a view inflated elsewhere. bind resolves the children in turn and throws if any is
 * absent, so a built instance never holds a null field.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusEditText;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivityReauthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartShapeButton btnVerify;

  @NonNull
  public final RadiusEditText etMobile;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View navigationToolbarLine;

  @NonNull
  public final TextView tvErrorMsg;

  private ActivityReauthBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnVerify, @NonNull RadiusEditText etMobile,
      @NonNull LinearLayout llContent, @NonNull NavigationToolbar navigationToolbar,
      @NonNull View navigationToolbarLine, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etMobile = etMobile;
    this.llContent = llContent;
    this.navigationToolbar = navigationToolbar;
    this.navigationToolbarLine = navigationToolbarLine;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; the view is added by hand below, after inflation, so
    // the inflater never attaches it itself.
    View root = inflater.inflate(R.layout.activity_reauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReauthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Children are found in declaration order. A failed lookup leaves id set to that view and
    // skips the rest of the block, including the constructor call.
    missingId: {
      id = R.id.btn_verify;
      SmartShapeButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      RadiusEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.ll_Content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar_line;
      View navigationToolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbarLine == null) {
        break missingId;
      }

      id = R.id.tv_errorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityReauthBinding((ConstraintLayout) rootView, btnVerify, etMobile, llContent,
          navigationToolbar, navigationToolbarLine, tvErrorMsg);
    }
    // If et_mobile were missing, id would be R.id.et_mobile, and the message would end with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
