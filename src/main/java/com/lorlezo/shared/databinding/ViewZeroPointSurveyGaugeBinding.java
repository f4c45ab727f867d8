/*
 * Wraps the inflated survey gauge layout and resolves its two images, progress bar, two row
 * groups, three text views and call-to-action button into typed final fields. Inflation goes
 * through R.layout.view_zero_point_survey_gauge and then bind. bind returns a complete instance or
 * throws when any of its nine child lookups fails, so every public field is non-null once an
 * instance exists. The root must be a ConstraintLayout, and no child field refers to it.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.CapProgressBar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ViewZeroPointSurveyGaugeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgCoin;

  @NonNull
  public final CapProgressBar progress;

  @NonNull
  public final LinearLayout progressBlurGroup;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final TextView tvBenefits;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final SmartShapeButton tvSurveyNudgeCta;

  /**
   * Private, so the only way to get an instance is bind, after all nine views have been found.
   */
  private ViewZeroPointSurveyGaugeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgArrow, @NonNull ImageView imgCoin, @NonNull CapProgressBar progress,
      @NonNull LinearLayout progressBlurGroup, @NonNull LinearLayout topRow,
      @NonNull TextView tvBenefits, @NonNull TextView tvProgress, @NonNull TextView tvStatus,
      @NonNull SmartShapeButton tvSurveyNudgeCta) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgCoin = imgCoin;
    this.progress = progress;
    this.progressBlurGroup = progressBlurGroup;
    this.topRow = topRow;
    this.tvBenefits = tvBenefits;
    this.tvProgress = tvProgress;
    this.tvStatus = tvStatus;
    this.tvSurveyNudgeCta = tvSurveyNudgeCta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZeroPointSurveyGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZeroPointSurveyGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches manually, so the value handed to bind is always the inflated root
    // and never the parent; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_zero_point_survey_gauge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZeroPointSurveyGaugeBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so a break leaves id on the failing view; for example, a
    // layout without progress_blur_group breaks with id equal to R.id.progress_blur_group, and
    // that name appears in the exception.
    int id;
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_coin;
      ImageView imgCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin == null) {
        break missingId;
      }

      id = R.id.progress;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment rather than returning null.
      CapProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_blur_group;
      LinearLayout progressBlurGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressBlurGroup == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.tv_benefits;
      TextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_survey_nudge_cta;
      SmartShapeButton tvSurveyNudgeCta = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyNudgeCta == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all nine lookups succeed, so a root of
      // another type throws ClassCastException here instead of the missing-view
      // NullPointerException.
      return new ViewZeroPointSurveyGaugeBinding((ConstraintLayout) rootView, imgArrow, imgCoin,
          progress, progressBlurGroup, topRow, tvBenefits, tvProgress, tvStatus, tvSurveyNudgeCta);
    }
    // Reached only through a break; the numeric id is turned into its full resource name so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
