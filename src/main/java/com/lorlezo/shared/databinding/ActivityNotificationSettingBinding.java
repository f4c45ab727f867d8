/*
 * Gives the notification settings screen typed references to its toolbar and list. inflate reads
 * R.layout.activity_notification_setting, bind finds R.id.navigation_toolbar and R.id.recyclerView
 * in that order, and the private constructor stores them with the root.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.R;

/**
 * Binds activity_notification_setting: the toolbar over the list of message types and their channels.
 */
public final class ActivityNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  /**
   * A plain RecyclerView, unlike the SwipeRecyclerView of the notification list, so the layout may
   * use any RecyclerView subclass under this id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityNotificationSettingBinding(@NonNull LinearLayout rootView, @NonNull NavigationToolbar navigationToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.navigationToolbar = navigationToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind, and a given parent
    // still lends its layout params. attachToParent true then adds the root by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws a
      // ClassCastException.
      return new ActivityNotificationSettingBinding((LinearLayout) rootView, navigationToolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
