/*
 * Binds the Alipay registration layout's views to typed fields. inflate turns the layout resource
 * into a view tree, and bind takes its root and finds the account field, close icon, subtitle and
 * confirm button by id. The constructor receives all of them along with the root, which is also
 * stored as contentView. The first required child that is missing ends binding with an exception
 * naming its id. Otherwise the caller gets an object whose fields reference the inflated views.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.MaterialEditText;

public final class LayoutRegisterAlipayBinding implements ViewBinding {
  @NonNull
  public final RadiusLinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Not a separate child: bind stores the root view here, so this always equals rootView.
   */
  @NonNull
  public final RadiusLinearLayout contentView;

  @NonNull
  public final MaterialEditText etAccount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSubtitle;

  public LayoutRegisterAlipayBinding(@NonNull RadiusLinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull RadiusLinearLayout contentView,
      @NonNull MaterialEditText etAccount, @NonNull ImageView ivClose,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.contentView = contentView;
    this.etAccount = etAccount;
    this.ivClose = ivClose;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public RadiusLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterAlipayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterAlipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching nothing lets the inflater use the container for layout
    // params. Adding the view to parent is left to the explicit addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_register_alipay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterAlipayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-view exception when the root is of
      // another type.
      RadiusLinearLayout contentView = (RadiusLinearLayout) rootView;

      id = R.id.et_account;
      MaterialEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new LayoutRegisterAlipayBinding((RadiusLinearLayout) rootView, btnConfirm, contentView,
          etAccount, ivClose, tvSubtitle);
    }
    // id still holds the value set just before the failed lookup. If btn_confirm is found but
    // et_account is not, the message names et_account and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
