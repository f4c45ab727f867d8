/*
 * Holds typed, non-null references to the views of the dialog_zero_point_no_survey layout. Either
 * inflate method builds the view tree and passes it to bind. A caller that already has the tree
 * calls bind directly. bind looks up six child views by id in a fixed order and stops at the first
 * one that is absent. After construction the object only carries references and never reassigns
 * them.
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
 * Instances come only from bind through the private constructor, so each field below points to a
 * view that was actually found.
 */
public final class DialogZeroPointNoSurveyBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, the type bind casts the root
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartShapeButton btnCta;

  @NonNull
  public final SmartShapeButton btnLater;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTopSpace;

  private DialogZeroPointNoSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnCta, @NonNull SmartShapeButton btnLater,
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
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static DialogZeroPointNoSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params even when attachToParent is false. attachToParent
   * true requires a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static DialogZeroPointNoSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_zero_point_no_survey, parent, false);
    // Inflating with false and adding by hand keeps the inflated root, not the parent, as the view
    // passed to bind; with true the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZeroPointNoSurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cta;
      SmartShapeButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.btn_later;
      SmartShapeButton btnLater = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogZeroPointNoSurveyBinding((ConstraintLayout) rootView, btnCta, btnLater,
          imgIcon, tvBody, tvTitle, viewTopSpace);
    }
    // id still holds the id of the lookup that failed, so a missing btn_later yields a message
    // ending in its full resource name, of the package:id/btn_later form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
