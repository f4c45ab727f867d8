/*
 * Binds R.layout.footer_my_friend_list, whose entire layout is one TextView. bind does no child
 * lookups and only casts the root, which getRoot returns unchanged.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.mobile.zanli.R;

public final class FooterMyFriendListBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FooterMyFriendListBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterMyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterMyFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching, so this call returns the TextView
    // itself. addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.footer_my_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterMyFriendListBinding bind(@NonNull View rootView) {
    // This explicit check exists because no lookup runs that could fail first. Without it, a null
    // root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView, for example a root from
    // another layout.
    return new FooterMyFriendListBinding((TextView) rootView);
  }
}
