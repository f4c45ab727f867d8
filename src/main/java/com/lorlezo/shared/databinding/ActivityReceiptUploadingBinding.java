/*
 * Resolves the five named children of R.layout.activity_receipt_uploading into final typed fields:
 * an ImageView, a LinearLayout, a TextView, a FrameLayout and a WebView under a LinearLayout root.
 * inflate produces the root and passes it to bind. bind checks each id in turn and either returns
 * a complete binding or throws, naming the first id it could not find.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;

public final class ActivityReceiptUploadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Held as a plain LinearLayout rather than a custom toolbar type, and bind looks it up as a
   * LinearLayout too.
   */
  @NonNull
  public final LinearLayout navigationToolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * The WebView instance that lives in the inflated hierarchy; the binding neither creates nor
   * configures it.
   */
  @NonNull
  public final WebView webView;

  private ActivityReceiptUploadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout navigationToolbar, @NonNull TextView tvTitle,
      @NonNull FrameLayout webContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.navigationToolbar = navigationToolbar;
    this.tvTitle = tvTitle;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiptUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_receipt_uploading, parent, false);
    // The parent is used beyond creating layout parameters only when attachToParent is true, and
    // then it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiptUploadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The order of checks fixes which id is reported: a layout lacking both iv_back and webView
    // fails on iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      LinearLayout navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a different root type fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivityReceiptUploadingBinding((LinearLayout) rootView, ivBack, navigationToolbar,
          tvTitle, webContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
