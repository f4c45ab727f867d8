/*
 * Maps R.layout.activity_signup to typed fields: a LinearLayout root holding a Banner, a
 * SmartShapeButton, an IndicatorView, a TextView and a ViewStub. inflate builds the hierarchy and
 * forwards the root to bind. bind requires all five children before constructing the binding, and
 * otherwise throws naming the first absent id.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.IndicatorView;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.youth.banner.Banner;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final SmartShapeButton btnLogin;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final TextView tvLogin;

  /**
   * Refers to the stub itself. Once the stub is inflated it removes itself from the hierarchy, and
   * the view it produces is not stored here.
   */
  @NonNull
  public final ViewStub viewStub;

  private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull SmartShapeButton btnLogin, @NonNull IndicatorView indicator,
      @NonNull TextView tvLogin, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnLogin = btnLogin;
    this.indicator = indicator;
    this.tvLogin = tvLogin;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would fail on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The viewStub lookup comes last, so it is reached only once the other four children have been
    // found.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_login;
      SmartShapeButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the field type and getRoot's return type.
      return new ActivitySignupBinding((LinearLayout) rootView, banner, btnLogin, indicator,
          tvLogin, viewStub);
    }
    // Names the first missing id. For example, with banner absent, the message carries
    // R.id.banner's resource name and no further lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
