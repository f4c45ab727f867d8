/*
 * Binds the activity_market_store_review layout to fields for its toolbar and its tv_no and tv_yes
 * text views. inflate always goes through bind. bind checks the three views in the order toolbar,
 * tv_no, tv_yes, and builds the binding only if all of them exist. Otherwise it throws
 * NullPointerException naming the first one missing.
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
 * Binds activity_market_store_review: the toolbar and the satisfied / unsatisfied answers.
 */
public final class ActivityMarketStoreReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationToolbar toolbar;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private ActivityMarketStoreReviewBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationToolbar toolbar,
      @NonNull TextView tvNo,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so a caller can pass it to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityMarketStoreReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketStoreReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached here, not by inflate, so that inflate still returns the root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_market_store_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStoreReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    // Example: a layout missing both tv_no and tv_yes fails at tv_no first, breaks with id equal
    // to R.id.tv_no, and the message names only tv_no.
    missingId: {
      id = R.id.toolbar;
      NavigationToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityMarketStoreReviewBinding((LinearLayout) rootView, toolbar, tvNo, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
