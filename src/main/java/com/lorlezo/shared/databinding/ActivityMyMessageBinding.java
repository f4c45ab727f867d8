/*
 * Gives the message screen typed references to its root, container and toolbar. inflate reads
 * R.layout.activity_my_message, bind finds the container and then the toolbar and builds the
 * instance, and getRoot returns the root for display.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;

/**
 * View references for R.layout.activity_my_message: the toolbar and the container of the message list fragment.
 */
public final class ActivityMyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * As far as this binding goes, the FrameLayout is only located. Whatever is placed into it is
   * added after binding and is not tracked here.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  private ActivityMyMessageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull NavigationToolbar navigationToolbar) {
    this.rootView = rootView;
    this.container = container;
    this.navigationToolbar = navigationToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The toolbar's id here is navigationToolbar in camel case, not the navigation_toolbar used
      // by the link-account and settings layouts, so the two ids are not interchangeable.
      id = R.id.navigationToolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      return new ActivityMyMessageBinding((LinearLayout) rootView, container, navigationToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
