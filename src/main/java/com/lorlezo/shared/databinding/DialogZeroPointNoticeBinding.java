/*
 * Binds the dialog_zero_point_notice layout to an object whose fields hold its title, body, icon,
 * spacer and two action views. It has the same layout as the no-survey dialog binding, with one
 * difference: btn_later is typed AppCompatTextView here, not SmartShapeButton. inflate produces
 * the root and delegates to bind. bind resolves each child by id in order and either returns a
 * complete binding or throws naming the first id it could not find.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.SmartShapeButton;

/**
 * Every field is final and set once in the private constructor, which only bind calls after all
 * lookups pass.
 */
public final class DialogZeroPointNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartShapeButton btnCta;

  /**
   * The lookup result is assigned to this type. A btn_later of a type that is not
   * AppCompatTextView or one of its subclasses makes bind fail with ClassCastException, not with
   * the missing-view message.
   */
  @NonNull
  public final AppCompatTextView btnLater;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTopSpace;

  private DialogZeroPointNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnCta, @NonNull AppCompatTextView btnLater,
      @NonNull ImageView imgIcon, @NonNull TextView tvBody, @NonNull TextView tvTitle,
      @NonNull View viewTopSpace) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.btnLater = btnLater;
    this.imgIcon = imgIcon;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.viewTopSpace = viewTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static DialogZeroPointNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView, so a parent is needed
   * whenever attaching.
   */
  @NonNull
  public static DialogZeroPointNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_zero_point_notice, parent, false);
    // The inflater was told not to attach, so it returned the layout's own root, which is what
    // bind needs; adding it here is the only attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZeroPointNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in declaration order, and break exits with id set to the failing view; a null
    // from any lookup skips all later lookups.
    missingId: {
      id = R.id.btn_cta;
      SmartShapeButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_later;
      AppCompatTextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_top_space;
      View viewTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpace == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after every child is confirmed
      // present.
      return new DialogZeroPointNoticeBinding((ConstraintLayout) rootView, btnCta, btnLater,
          imgIcon, tvBody, tvTitle, viewTopSpace);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks, such as one ending in id/tv_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
