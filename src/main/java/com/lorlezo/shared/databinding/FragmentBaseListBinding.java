/*
 * Wraps the fragment_base_list layout, which exposes no child views. bind only casts the given
 * root to FrameLayout and stores it for getRoot. inflate loads the layout, attaches it to the
 * parent when asked, and passes the root to bind.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.shared.R;

/**
 * Binds fragment_base_list: only the FrameLayout root.
 */
public final class FragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBaseListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseListBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with a null root. This explicit check is what
    // turns a null argument into a NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentBaseListBinding((FrameLayout) rootView);
  }
}
