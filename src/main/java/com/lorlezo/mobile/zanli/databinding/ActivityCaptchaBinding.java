/*
 * Gives typed access to the views of activity_captcha. Both inflate overloads create the layout
 * and pass its root to bind. bind returns a binding only when the navigation toolbar and the
 * verify button are both found, and otherwise throws NullPointerException.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.NavigationToolbar;

/**
 * Binds activity_captcha: the toolbar and the button that completes the check.
 */
public final class ActivityCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.navigation_toolbar, not under the R.id.toolbar id that the other bindings
   * here use.
   */
  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView btnVerify;

  private ActivityCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationToolbar navigationToolbar,
      @NonNull TextView btnVerify) {
    this.rootView = rootView;
    this.navigationToolbar = navigationToolbar;
    this.btnVerify = btnVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself; attaching it afterwards keeps
    // that, but needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    // The lookups run in order and the first null one breaks out, so only the first missing view
    // is ever reported, even if both are absent.
    missingId: {
      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      TextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityCaptchaBinding((LinearLayout) rootView, navigationToolbar, btnVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
