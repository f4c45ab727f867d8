/*
 * Wraps the dialog_zero_point_recover layout: a ConstraintLayout root with one SmartShapeButton,
 * an icon, a title, a body and a top spacer. It has no btn_later. inflate creates the tree and
 * passes it to bind. bind resolves the five children by id in order. It returns a complete binding
 * or throws on the first missing id.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.SmartShapeButton;

/**
 * Fields are final and assigned only by the private constructor, which bind reaches after all five
 * lookups succeed.
 */
public final class DialogZeroPointRecoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartShapeButton btnCta;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTopSpace;

  private DialogZeroPointRecoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnCta, @NonNull ImageView imgIcon, @NonNull TextView tvBody,
      @NonNull TextView tvTitle, @NonNull View viewTopSpace) {
    this.rootView = rootView;
    this.btnCta = btnCta;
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
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static DialogZeroPointRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only shapes layout params unless attachToParent is true, in which case it
   * must be non-null for addView.
   */
  @NonNull
  public static DialogZeroPointRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_zero_point_recover, parent, false);
    // Manual add after a detached inflate keeps root as the layout's own view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZeroPointRecoverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup jumps past the constructor call with id naming that view; later lookups are
    // skipped.
    missingId: {
      id = R.id.btn_cta;
      SmartShapeButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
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

      // ConstraintLayout cast of the root, performed only once every child is present.
      return new DialogZeroPointRecoverBinding((ConstraintLayout) rootView, btnCta, imgIcon, tvBody,
          tvTitle, viewTopSpace);
    }
    // The message carries the resource name of the first absent view, such as one ending in
    // id/img_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
