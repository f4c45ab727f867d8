/*
 * Holds the views of activity_market_store_review_result: a SmartShapeButton, an image, a title,
 * the toolbar and tv_close. Either inflate overload inflates the layout and delegates to bind.
 * bind looks up the five ids in a fixed order and returns the binding only when every one is
 * present. The first absent id ends the lookup and is named in the thrown NullPointerException.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

/**
 * Binds activity_market_store_review_result: picture, title, the button to the inquiry form or the market, and the close link.
 */
public final class ActivityMarketStoreReviewResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is final and set once by the private constructor, so a binding that exists
   * never holds a null view.
   */
  @NonNull
  public final SmartShapeButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final NavigationToolbar toolbar;

  @NonNull
  public final TextView tvClose;

  private ActivityMarketStoreReviewResultBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton button,
      @NonNull ImageView image,
      @NonNull TextView title,
      @NonNull NavigationToolbar toolbar,
      @NonNull TextView tvClose) {
    // Only bind calls this constructor, and only after each of the five lookups has returned a
    // view.
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.title = title;
    this.toolbar = toolbar;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketStoreReviewResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left unattached and keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketStoreReviewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the root; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_market_store_review_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketStoreReviewResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    // Lookup order is button, image, title, toolbar, tv_close. Example: if both image and tv_close
    // are missing, button passes, image fails, and the message names image.
    missingId: {
      id = R.id.button;
      SmartShapeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityMarketStoreReviewResultBinding((LinearLayout) rootView, button, image, title, toolbar, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
