/*
 * Binds R.layout.activity_reset_password to nine final fields. Its ConstraintLayout root holds two
 * SecurityEditText inputs, a NestedScrollView, a LinearLayout, three TextViews and a
 * SmartShapeButton. inflate creates the hierarchy and passes its root to bind. bind walks the nine
 * ids in a fixed order and builds the binding only after all of them resolve; otherwise it throws
 * with the name of the first one missing. The private constructor sets every field once.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SecurityEditText;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartShapeButton btnUpdate;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Both password inputs share the SecurityEditText type, so bind tells them apart only by id:
   * set_confirm_password here and set_password below.
   */
  @NonNull
  public final SecurityEditText setConfirmPassword;

  @NonNull
  public final SecurityEditText setPassword;

  @NonNull
  public final TextView tvCorrectHint;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRepassword;

  /**
   * Argument order must match the order bind passes them in. Several neighbouring parameters share
   * a type, so a swap would still compile.
   */
  private ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnUpdate, @NonNull LinearLayout llHeader,
      @NonNull NavigationToolbar navigationToolbar, @NonNull NestedScrollView scrollView,
      @NonNull SecurityEditText setConfirmPassword, @NonNull SecurityEditText setPassword,
      @NonNull TextView tvCorrectHint, @NonNull TextView tvPassword,
      @NonNull TextView tvRepassword) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.llHeader = llHeader;
    this.navigationToolbar = navigationToolbar;
    this.scrollView = scrollView;
    this.setConfirmPassword = setConfirmPassword;
    this.setPassword = setPassword;
    this.tvCorrectHint = tvCorrectHint;
    this.tvPassword = tvPassword;
    this.tvRepassword = tvRepassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. parent only shapes the root's layout parameters and
    // may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Nine lookups are checked top to bottom. For example, with btn_update and ll_header present
    // but navigation_toolbar missing, the third check breaks out with id equal to
    // R.id.navigation_toolbar.
    missingId: {
      id = R.id.btn_update;
      SmartShapeButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.set_confirm_password;
      SecurityEditText setConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (setConfirmPassword == null) {
        break missingId;
      }

      id = R.id.set_password;
      SecurityEditText setPassword = ViewBindings.findChildViewById(rootView, id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.tv_correct_hint;
      TextView tvCorrectHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectHint == null) {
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

      // The only path that returns. The cast of the root to ConstraintLayout assumes the layout's
      // root element is that class.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, btnUpdate, llHeader,
          navigationToolbar, scrollView, setConfirmPassword, setPassword, tvCorrectHint,
          tvPassword, tvRepassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so callers of bind never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
