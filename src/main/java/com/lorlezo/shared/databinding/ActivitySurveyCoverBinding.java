/*
 * Binds twelve views of the activity_survey_cover layout, rooted in a RelativeLayout, to final
 * public fields. The inflate overloads inflate the layout and pass its root to bind; bind can also
 * be called directly on a view inflated elsewhere. bind checks each id in turn and builds the
 * object only when every lookup succeeds; otherwise it throws with the name of the first id it
 * could not find.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.HyperTextView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class ActivitySurveyCoverBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so this layout's top element must be a RelativeLayout; a
   * mismatch surfaces as ClassCastException only after all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgTop;

  @NonNull
  public final SmartShapeButton btnAnswer;

  @NonNull
  public final RadiusRelativeLayout content;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id; only its presence is
   * checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgSurveyCover;

  @NonNull
  public final LinearLayout llImportantNote;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvLoi;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvSurveyTitle;

  @NonNull
  public final HyperTextView tvTermsofuse;

  /**
   * Private, so instances come only from bind after every argument has been null-checked.
   */
  private ActivitySurveyCoverBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bgTop,
      @NonNull SmartShapeButton btnAnswer, @NonNull RadiusRelativeLayout content,
      @NonNull View divider, @NonNull ImageView imgSurveyCover,
      @NonNull LinearLayout llImportantNote, @NonNull NavigationToolbar navigationToolbar,
      @NonNull XNestedScrollView nestedScrollView, @NonNull TextView tvLoi,
      @NonNull TextView tvPoint, @NonNull TextView tvSurveyTitle,
      @NonNull HyperTextView tvTermsofuse) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.btnAnswer = btnAnswer;
    this.content = content;
    this.divider = divider;
    this.imgSurveyCover = imgSurveyCover;
    this.llImportantNote = llImportantNote;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.tvLoi = tvLoi;
    this.tvPoint = tvPoint;
    this.tvSurveyTitle = tvSurveyTitle;
    this.tvTermsofuse = tvTermsofuse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent; the caller attaches the returned root later, for example
   * through setContentView.
   */
  @NonNull
  public static ActivitySurveyCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: a true attachToParent needs a non-null parent, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySurveyCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's root instead of
    // parent, while parent still supplies the layout params; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_survey_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyCoverBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw below, leaving id set to the id
    // that failed.
    missingId: {
      // Lookups run in field order, so when several ids are missing, only the first in this
      // sequence is reported.
      id = R.id.bg_top;
      LinearLayout bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.btn_answer;
      SmartShapeButton btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      // R here is the imported com.lorlezo.shared.R, so this is the app's own content id, not
      // android.R.id.content.
      id = R.id.content;
      RadiusRelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_survey_cover;
      ImageView imgSurveyCover = ViewBindings.findChildViewById(rootView, id);
      if (imgSurveyCover == null) {
        break missingId;
      }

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

      id = R.id.nestedScrollView;
      XNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_loi;
      TextView tvLoi = ViewBindings.findChildViewById(rootView, id);
      if (tvLoi == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_survey_title;
      TextView tvSurveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveyTitle == null) {
        break missingId;
      }

      id = R.id.tv_termsofuse;
      HyperTextView tvTermsofuse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsofuse == null) {
        break missingId;
      }

      // Runs only after all twelve views were found; the cast requires the root to be a
      // RelativeLayout.
      return new ActivitySurveyCoverBinding((RelativeLayout) rootView, bgTop, btnAnswer, content,
          divider, imgSurveyCover, llImportantNote, navigationToolbar, nestedScrollView, tvLoi,
          tvPoint, tvSurveyTitle, tvTermsofuse);
    }
    // Resolves the numeric id of the failed lookup into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
