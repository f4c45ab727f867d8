/*
 * Binds the exchange-account stub layout. inflate creates the view tree, and bind finds one
 * CatalogueView child by id. The child and the LinearLayout root are stored in the binding. If no
 * view carries catalogue_register_alipay, bind throws an exception naming that id.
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

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.CatalogueView;

public final class ViewstubExchangeAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CatalogueView catalogueRegisterAlipay;

  public ViewstubExchangeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull CatalogueView catalogueRegisterAlipay) {
    this.rootView = rootView;
    this.catalogueRegisterAlipay = catalogueRegisterAlipay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubExchangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubExchangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, and parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewstub_exchange_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubExchangeAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      id = R.id.catalogue_register_alipay;
      // A view under this id that is not a CatalogueView causes ClassCastException here rather
      // than the missing-view exception.
      CatalogueView catalogueRegisterAlipay = ViewBindings.findChildViewById(rootView, id);
      if (catalogueRegisterAlipay == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ViewstubExchangeAccountBinding((LinearLayout) rootView, catalogueRegisterAlipay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
