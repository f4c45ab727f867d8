/*
 * Gives typed access to the four child views of the popup_home_alert layout and its RelativeLayout
 * root. inflate builds the view tree and hands it to bind, and callers holding an already inflated
 * view can call bind directly. bind resolves btn_ok, img_urvi_megaphone, iv_close and tv_content
 * in that order and throws a NullPointerException naming the first one absent, so a returned
 * instance never has an unset field.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class PopupHomeAlertBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartShapeButton btnOk;

  @NonNull
  public final ImageView imgUrviMegaphone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  private PopupHomeAlertBinding(@NonNull RelativeLayout rootView, @NonNull SmartShapeButton btnOk,
      @NonNull ImageView imgUrviMegaphone, @NonNull ImageView ivClose,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgUrviMegaphone = imgUrviMegaphone;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHomeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHomeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. A parent, if given, only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.popup_home_alert, parent, false);
    // Attaching needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHomeAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is set before each lookup, a break leaves id holding the ID that was not found.
    // That value is used for the error message after the block.
    missingId: {
      id = R.id.btn_ok;
      SmartShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_urvi_megaphone;
      ImageView imgUrviMegaphone = ViewBindings.findChildViewById(rootView, id);
      if (imgUrviMegaphone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new PopupHomeAlertBinding((RelativeLayout) rootView, btnOk, imgUrviMegaphone, ivClose,
          tvContent);
    }
    // The numeric id becomes its resource name, such as package:id/iv_close, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
