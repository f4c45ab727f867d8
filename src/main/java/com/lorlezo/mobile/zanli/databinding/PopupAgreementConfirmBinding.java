/*
 * Binds the agreement-confirmation popup's views to typed fields. inflate creates the popup's view
 * tree, and bind finds the bottom view, icon and the agree and disagree buttons beneath the root.
 * The constructor stores these with the root, which must be a RelativeLayout. Binding stops at the
 * first required child that is absent and throws an exception naming that id.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.mobile.zanli.R;

public final class PopupAgreementConfirmBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A plain View, so whatever view type the layout places under botInd is accepted.
   */
  @NonNull
  public final View botInd;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadiusTextView tvAgree;

  @NonNull
  public final RadiusTextView tvDisagree;

  public PopupAgreementConfirmBinding(@NonNull RelativeLayout rootView, @NonNull View botInd,
      @NonNull ImageView icon, @NonNull RadiusTextView tvAgree, @NonNull RadiusTextView tvDisagree) {
    this.rootView = rootView;
    this.botInd = botInd;
    this.icon = icon;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAgreementConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAgreementConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. The following addView does it instead,
    // and it needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_agreement_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAgreementConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. botInd
      // is checked first.
      id = R.id.botInd;
      View botInd = ViewBindings.findChildViewById(rootView, id);
      if (botInd == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      RadiusTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      RadiusTextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // RelativeLayout gives ClassCastException.
      return new PopupAgreementConfirmBinding((RelativeLayout) rootView, botInd, icon, tvAgree,
          tvDisagree);
    }
    // For example, if tv_agree is missing, botInd and icon were already resolved and the message
    // names tv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
