/*
 * Binds the four views of the activity_exchange_complete layout, whose root is a LinearLayout, to
 * typed final fields. inflate builds that layout and passes its root to bind. bind looks up
 * btn_verify, navigation_toolbar, tv_delivery_place and tv_estimate_delivery_date in that order
 * and either builds the binding or throws, naming the first id not found.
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

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivityExchangeCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnVerify;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView tvDeliveryPlace;

  @NonNull
  public final TextView tvEstimateDeliveryDate;

  private ActivityExchangeCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnVerify, @NonNull NavigationToolbar navigationToolbar,
      @NonNull TextView tvDeliveryPlace, @NonNull TextView tvEstimateDeliveryDate) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.navigationToolbar = navigationToolbar;
    this.tvDeliveryPlace = tvDeliveryPlace;
    this.tvEstimateDeliveryDate = tvEstimateDeliveryDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View return type, so callers get LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityExchangeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view. parent only supplies
    // LayoutParams, and addView below attaches the root when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_exchange_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id set to the view that was not found. For example, with
    // btn_verify present but navigation_toolbar absent, the exception message ends in
    // id/navigation_toolbar.
    missingId: {
      id = R.id.btn_verify;
      SmartShapeButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_delivery_place;
      TextView tvDeliveryPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPlace == null) {
        break missingId;
      }

      id = R.id.tv_estimate_delivery_date;
      TextView tvEstimateDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateDeliveryDate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. A different root type throws
      // ClassCastException here.
      return new ActivityExchangeCompleteBinding((LinearLayout) rootView, btnVerify,
          navigationToolbar, tvDeliveryPlace, tvEstimateDeliveryDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
