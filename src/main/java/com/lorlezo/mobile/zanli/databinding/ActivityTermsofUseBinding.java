/*
 * Binds R.layout.activity_termsof_use, a LinearLayout root holding a NavigationToolbar and a
 * WebView. inflate builds the tree, attaches it to a parent if asked, and passes the root to bind.
 * bind finds both children by id before constructing the binding, so any binding it returns has
 * both views.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.NavigationToolbar;

public final class ActivityTermsofUseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final WebView webView;

  public ActivityTermsofUseBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationToolbar navigationToolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.navigationToolbar = navigationToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsofUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsofUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent.
    // Passing the parent still gives the root matching layout params. addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_termsof_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsofUseBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed, and id then holds that view's id.
    // navigation_toolbar is checked before webView, so it is the one named when both are missing.
    missingId: {
      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, and it throws
      // ClassCastException for any other root class.
      return new ActivityTermsofUseBinding((LinearLayout) rootView, navigationToolbar, webView);
    }
    // The numeric id is turned back into its resource name, such as package:id/webView, so the
    // message shows which element the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
