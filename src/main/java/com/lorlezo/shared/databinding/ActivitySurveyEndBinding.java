/*
 * Binds eleven views of the activity_survey_end layout, whose root is a LinearLayout, to final
 * public fields. Either inflate overload inflates the layout and delegates to bind, which looks up
 * each id in a fixed order and builds the binding only if none is missing; otherwise it throws,
 * naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.DotTextView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivitySurveyEndBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so this layout's top element must be a LinearLayout; a
   * mismatch fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnClose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llImportantNote;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView tvBlock;

  /**
   * tvDot1 to tvDot4 come from four separate ids, tv_dot_1 to tv_dot_4, and bind requires every
   * one of them.
   */
  @NonNull
  public final DotTextView tvDot1;

  @NonNull
  public final DotTextView tvDot2;

  @NonNull
  public final DotTextView tvDot3;

  @NonNull
  public final DotTextView tvDot4;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSurveyEndingTitle;

  /**
   * Private, so only bind creates instances, and only with views it has checked for null.
   */
  private ActivitySurveyEndBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnClose, @NonNull ImageView icon,
      @NonNull LinearLayout llImportantNote, @NonNull NavigationToolbar navigationToolbar,
      @NonNull TextView tvBlock, @NonNull DotTextView tvDot1, @NonNull DotTextView tvDot2,
      @NonNull DotTextView tvDot3, @NonNull DotTextView tvDot4, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSurveyEndingTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.icon = icon;
    this.llImportantNote = llImportantNote;
    this.navigationToolbar = navigationToolbar;
    this.tvBlock = tvBlock;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
    this.tvDot4 = tvDot4;
    this.tvSubtitle = tvSubtitle;
    this.tvSurveyEndingTitle = tvSurveyEndingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller is responsible for placing the
   * returned root.
   */
  @NonNull
  public static ActivitySurveyEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: with attachToParent true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySurveyEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view as the layout root, not parent; the optional attach is
    // done by hand next.
    View root = inflater.inflate(R.layout.activity_survey_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain all eleven ids in its subtree; the first id not found stops the search
   * and causes the throw below.
   */
  @NonNull
  public static ActivitySurveyEndBinding bind(@NonNull View rootView) {
    int id;
    // Each break from this labeled block skips the constructor and lands on the throw, with id
    // still naming the failed lookup.
    missingId: {
      id = R.id.btn_close;
      SmartShapeButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // ll_important_note and navigation_toolbar also appear in the survey cover binding; both
      // name the same R.id constants, but each lookup searches only under the root passed to this
      // bind.
      id = R.id.ll_important_note;
      LinearLayout llImportantNote = ViewBindings.findChildViewById(rootView, id);
      if (llImportantNote == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_dot_1;
      DotTextView tvDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = R.id.tv_dot_2;
      DotTextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tv_dot_3;
      DotTextView tvDot3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot3 == null) {
        break missingId;
      }

      id = R.id.tv_dot_4;
      DotTextView tvDot4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot4 == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_survey_ending_title;
      TextView tvSurveyEndingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyEndingTitle == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the cast needs a LinearLayout root.
      return new ActivitySurveyEndBinding((LinearLayout) rootView, btnClose, icon, llImportantNote,
          navigationToolbar, tvBlock, tvDot1, tvDot2, tvDot3, tvDot4, tvSubtitle,
          tvSurveyEndingTitle);
    }
    // Converts the failed id into its resource name, so the exception message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
