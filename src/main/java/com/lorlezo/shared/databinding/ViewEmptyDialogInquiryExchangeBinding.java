/*
 * Wraps the view_empty_dialog_inquiry_exchange layout, whose root is a single TextView with no
 * child views to look up. inflate creates the view and passes it to bind, which only null-checks
 * and casts it. getRoot then returns that TextView.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.shared.R;

public final class ViewEmptyDialogInquiryExchangeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewEmptyDialogInquiryExchangeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyDialogInquiryExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyDialogInquiryExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root itself, and the parent only supplies layout
    // params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_empty_dialog_inquiry_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyDialogInquiryExchangeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ViewEmptyDialogInquiryExchangeBinding((TextView) rootView);
  }
}
