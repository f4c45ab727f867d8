/*
 * Exposes the ten required child views of the dialog_zero_point_nudge layout, plus its
 * ConstraintLayout root, as typed fields. inflate builds the layout and calls bind. bind searches
 * for each id from checkbox through view_top_space. Any absent view aborts the whole binding with
 * an exception naming that id, so no partial binding is ever returned. The fields include three
 * separate icon images and two SmartShapeButton actions alongside plain text views.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Built only inside bind, so holding an instance means all ten child views existed when it was
 * made.
 */
public final class DialogZeroPointNudgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout missing both checkbox and a later view reports checkbox.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * imgIconLow, imgIconMiddleStrong and imgIconOver30 are each required on their own; the absence
   * of any single one makes bind throw.
   */
  @NonNull
  public final ImageView imgIconLow;

  @NonNull
  public final ImageView imgIconMiddleStrong;

  @NonNull
  public final ImageView imgIconOver30;

  @NonNull
  public final TextView tvSurveyNudgeBody;

  /**
   * Unlike the TextView fields around it, tvSurveyNudgeCta and tvSurveyNudgeLater are typed
   * SmartShapeButton. A layout view of another type fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final SmartShapeButton tvSurveyNudgeCta;

  @NonNull
  public final TextView tvSurveyNudgeHide3days;

  @NonNull
  public final SmartShapeButton tvSurveyNudgeLater;

  @NonNull
  public final TextView tvSurveyNudgeTitle;

  @NonNull
  public final View viewTopSpace;

  private DialogZeroPointNudgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView imgIconLow,
      @NonNull ImageView imgIconMiddleStrong, @NonNull ImageView imgIconOver30,
      @NonNull TextView tvSurveyNudgeBody, @NonNull SmartShapeButton tvSurveyNudgeCta,
      @NonNull TextView tvSurveyNudgeHide3days, @NonNull SmartShapeButton tvSurveyNudgeLater,
      @NonNull TextView tvSurveyNudgeTitle, @NonNull View viewTopSpace) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgIconLow = imgIconLow;
    this.imgIconMiddleStrong = imgIconMiddleStrong;
    this.imgIconOver30 = imgIconOver30;
    this.tvSurveyNudgeBody = tvSurveyNudgeBody;
    this.tvSurveyNudgeCta = tvSurveyNudgeCta;
    this.tvSurveyNudgeHide3days = tvSurveyNudgeHide3days;
    this.tvSurveyNudgeLater = tvSurveyNudgeLater;
    this.tvSurveyNudgeTitle = tvSurveyNudgeTitle;
    this.viewTopSpace = viewTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent layout params, leaving placement to whoever uses getRoot.
   */
  @NonNull
  public static DialogZeroPointNudgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below is called on
   * null.
   */
  @NonNull
  public static DialogZeroPointNudgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_zero_point_nudge, parent, false);
    // Attachment is done here rather than by the inflater, so the value handed to bind is the
    // layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZeroPointNudgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup breaks out with id set to that view, so the code after the
    // block knows which one was missing. For example, if only tv_survey_nudge_hide_3days is
    // absent, the first five lookups succeed, the sixth breaks, and the last three are never
    // tried.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img_icon_low;
      ImageView imgIconLow = ViewBindings.findChildViewById(rootView, id);
      if (imgIconLow == null) {
        break missingId;
      }

      id = R.id.img_icon_middle_strong;
      ImageView imgIconMiddleStrong = ViewBindings.findChildViewById(rootView, id);
      if (imgIconMiddleStrong == null) {
        break missingId;
      }

      id = R.id.img_icon_over_30;
      ImageView imgIconOver30 = ViewBindings.findChildViewById(rootView, id);
      if (imgIconOver30 == null) {
        break missingId;
      }

      id = R.id.tv_survey_nudge_body;
      TextView tvSurveyNudgeBody = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyNudgeBody == null) {
        break missingId;
      }

      id = R.id.tv_survey_nudge_cta;
      SmartShapeButton tvSurveyNudgeCta = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyNudgeCta == null) {
        break missingId;
      }

      id = R.id.tv_survey_nudge_hide_3days;
      TextView tvSurveyNudgeHide3days = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyNudgeHide3days == null) {
        break missingId;
      }

      id = R.id.tv_survey_nudge_later;
      SmartShapeButton tvSurveyNudgeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyNudgeLater == null) {
        break missingId;
      }

      id = R.id.tv_survey_nudge_title;
      TextView tvSurveyNudgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyNudgeTitle == null) {
        break missingId;
      }

      id = R.id.view_top_space;
      View viewTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewTopSpace == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new DialogZeroPointNudgeBinding((ConstraintLayout) rootView, checkbox, imgIconLow,
          imgIconMiddleStrong, imgIconOver30, tvSurveyNudgeBody, tvSurveyNudgeCta,
          tvSurveyNudgeHide3days, tvSurveyNudgeLater, tvSurveyNudgeTitle, viewTopSpace);
    }
    // getResourceName expands the stored id into its full package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
