/*
 * Binds the real-name layout's views to typed fields. An inflate overload builds the view tree
 * from the layout resource and passes its root to bind. bind looks up each required child by id
 * and hands them all to the constructor. The root must be a RadiusLinearLayout, and contentView is
 * that same root object, not a child. If a child is missing, bind stops at the first absent id in
 * lookup order and throws an exception that names it. The returned instance only holds fixed
 * references.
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

public final class LayoutRealNameAuthBinding implements ViewBinding {
  @NonNull
  public final RadiusLinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by a child lookup.
   */
  @NonNull
  public final RadiusLinearLayout contentView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialEditText tvIdNumber;

  @NonNull
  public final MaterialEditText tvRealName;

  @NonNull
  public final TextView tvSubtitle;

  public LayoutRealNameAuthBinding(@NonNull RadiusLinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull RadiusLinearLayout contentView,
      @NonNull ImageView ivClose, @NonNull MaterialEditText tvIdNumber,
      @NonNull MaterialEditText tvRealName, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.contentView = contentView;
    this.ivClose = ivClose;
    this.tvIdNumber = tvIdNumber;
    this.tvRealName = tvRealName;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public RadiusLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens through the addView below, so
    // parent must be non-null whenever attachToParent is true, or a NullPointerException follows.
    View root = inflater.inflate(R.layout.layout_real_name_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRealNameAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RadiusLinearLayout, and
      // it does so before the remaining children are checked.
      RadiusLinearLayout contentView = (RadiusLinearLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_id_number;
      MaterialEditText tvIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumber == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      MaterialEditText tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new LayoutRealNameAuthBinding((RadiusLinearLayout) rootView, btnConfirm, contentView,
          ivClose, tvIdNumber, tvRealName, tvSubtitle);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if
    // tv_id_number is absent, btn_confirm and iv_close were already found and the message names
    // tv_id_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
