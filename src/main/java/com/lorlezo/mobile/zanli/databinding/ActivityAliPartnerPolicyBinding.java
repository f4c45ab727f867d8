/*
 * Gives typed access to the views of activity_ali_partner_policy. Either inflate overload creates
 * the layout and hands its root to bind. bind looks up each required child by id and returns a
 * binding holding all of them, or throws naming the first child it could not find.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.NavigationToolbar;

/**
 * Binds activity_ali_partner_policy: a LinearLayout root holding the toolbar over the policy text list recyclerView.
 */
public final class ActivityAliPartnerPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NavigationToolbar toolbar;

  private ActivityAliPartnerPolicyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull NavigationToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliPartnerPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached and its XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliPartnerPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the root itself; it is added by hand
    // afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ali_partner_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliPartnerPolicyBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and falls through to the throw below. id
    // still holds the id of the lookup that failed.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAliPartnerPolicyBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    // Example: if the layout lacks the toolbar, id is R.id.toolbar here and the message ends with
    // its resource name, id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
