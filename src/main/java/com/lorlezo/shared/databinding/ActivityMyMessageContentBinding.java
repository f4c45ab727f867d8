/*
 * Gives the message detail screen typed references to its toolbar and three text views. inflate
 * reads R.layout.activity_my_message_content and passes its root to bind. bind resolves the
 * toolbar, tv_date, tv_message and tv_message_title in that order, and only then calls the private
 * constructor. Any view not found ends bind with an exception, so a half-filled binding is never
 * returned.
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

/**
 * View references for R.layout.activity_my_message_content: the toolbar, the message title, date and text.
 */
public final class ActivityMyMessageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageTitle;

  private ActivityMyMessageContentBinding(@NonNull LinearLayout rootView, @NonNull NavigationToolbar navigationToolbar, @NonNull TextView tvDate, @NonNull TextView tvMessage, @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.navigationToolbar = navigationToolbar;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent gives the root no parent-derived layout params and leaves it
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityMyMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMessageContentBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if tv_message is absent, the toolbar and tv_date
    // were found, id equals R.id.tv_message at the break, and the message ends with that entry
    // name.
    int id;
    missingId: {
      id = R.id.navigationToolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityMyMessageContentBinding((LinearLayout) rootView, navigationToolbar, tvDate, tvMessage, tvMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
