/*
 * Binds the app-review popup's views to typed fields. inflate builds the layout, and bind resolves
 * the bottom view, icon, title and the two SmartShapeButton choices under the root. All are passed
 * to the constructor together with the root, which must be a RelativeLayout. The first child not
 * found ends binding with an exception naming its id. The returned object does nothing beyond
 * holding these references.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class PopupAppReviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View botInd;

  @NonNull
  public final ImageView icon;

  /**
   * Assigned straight from the lookup, so a view of another class under tv_no causes
   * ClassCastException in bind.
   */
  @NonNull
  public final SmartShapeButton tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SmartShapeButton tvYes;

  public PopupAppReviewBinding(@NonNull RelativeLayout rootView, @NonNull View botInd,
      @NonNull ImageView icon, @NonNull SmartShapeButton tvNo, @NonNull TextView tvTitle,
      @NonNull SmartShapeButton tvYes) {
    this.rootView = rootView;
    this.botInd = botInd;
    this.icon = icon;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Real attachment happens in addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_app_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      id = R.id.botInd;
      View botInd = ViewBindings.findChildViewById(rootView, id);
      if (botInd == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Lookups proceed in this order. If tv_no and tv_yes are both missing, only tv_no is named.
      id = R.id.tv_no;
      SmartShapeButton tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      SmartShapeButton tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout is detected only when all
      // five children exist.
      return new PopupAppReviewBinding((RelativeLayout) rootView, botInd, icon, tvNo, tvTitle,
          tvYes);
    }
    // id names the lookup that broke out of the block, never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
