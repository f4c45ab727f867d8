/*
 * Binds the activity_inquiry_complete layout: its LinearLayout root and three required views,
 * which are a SmartShapeButton, a NavigationToolbar and a TextView. inflate builds the tree and
 * calls bind, which returns a holder only after all three ids are found, and otherwise throws with
 * the name of the missing one.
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

/** ViewBinding class for R.layout.activity_inquiry_complete. */
public final class ActivityInquiryCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnClose;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView tvSubtitle;

  private ActivityInquiryCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnClose, @NonNull NavigationToolbar navigationToolbar,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.navigationToolbar = navigationToolbar;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true adds the view afterwards
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inquiry_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryCompleteBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. If btn_close is present but tv_subtitle is not, the break
    // leaves id at tv_subtitle and the exception names it.
    missingId: {
      id = R.id.btn_close;
      SmartShapeButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast fixes the root to LinearLayout, which matches the return type of getRoot.
      return new ActivityInquiryCompleteBinding((LinearLayout) rootView, btnClose,
          navigationToolbar, tvSubtitle);
    }
    // Resolves the missing id to its resource name, so the error names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
