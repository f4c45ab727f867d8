/*
 * Binds the ICP stub layout, whose root is itself a CatalogueView with no child lookups. bind
 * takes that root and stores it both as rootView and as contentView.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.CatalogueView;

public final class ViewstubIcpBinding implements ViewBinding {
  @NonNull
  public final CatalogueView rootView;

  @NonNull
  public final CatalogueView contentView;

  public ViewstubIcpBinding(@NonNull CatalogueView rootView, @NonNull CatalogueView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public CatalogueView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubIcpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, giving a detached CatalogueView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubIcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below performs any attachment, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.viewstub_icp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubIcpBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case checked by hand, and the exception
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentView is the root itself. A root that is not a CatalogueView throws ClassCastException
    // here.
    CatalogueView contentView = (CatalogueView) rootView;

    return new ViewstubIcpBinding((CatalogueView) rootView, contentView);
  }
}
