/*
 * Binds a layout whose root is itself a FragmentContainerView, so there are no child views to look
 * up. bind only casts the view it receives and stores it in both fields. inflate builds
 * R.layout.activity_signup_nav and hands the root to bind.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.mobile.zanli.R;

public final class ActivitySignupNavBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * This is the same object as rootView, because bind passes one view for both arguments.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public ActivitySignupNavBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent without attaching, so the root gets layout params for parent and this call
    // returns the root itself; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_signup_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupNavBinding bind(@NonNull View rootView) {
    // This explicit check exists because no child lookup runs that could fail first. Without it, a
    // null root would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FragmentContainerView.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivitySignupNavBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
