/*
 * Binds the activity_quick_filter layout, a LinearLayout root, to seven typed views: a back image,
 * two tag flow layouts, a toolbar row, an apply button and two text views. inflate creates the
 * tree and routes it through bind, which resolves each id in order and either builds the binding
 * or throws for the first one it cannot find.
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
import com.lorlezo.shared.widget.SmartShapeButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivityQuickFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so any other root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TagFlowLayout tagCategory;

  @NonNull
  public final TagFlowLayout tagGender;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final SmartShapeButton tvApply;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind once every view has been found, so none of the stored
   * references is null.
   */
  private ActivityQuickFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TagFlowLayout tagCategory, @NonNull TagFlowLayout tagGender,
      @NonNull LinearLayout toolbar, @NonNull SmartShapeButton tvApply, @NonNull TextView tvClear,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tagCategory = tagCategory;
    this.tagGender = tagGender;
    this.toolbar = toolbar;
    this.tvApply = tvApply;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here. Attachment happens through addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_quick_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickFilterBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the error path below report exactly which view broke the
    // chain.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tag_category;
      // tagCategory and tagGender share the TagFlowLayout type but are resolved by separate ids;
      // each id must map to a TagFlowLayout in the layout, or this assignment throws
      // ClassCastException.
      TagFlowLayout tagCategory = ViewBindings.findChildViewById(rootView, id);
      if (tagCategory == null) {
        break missingId ;
      }

      id = R.id.tag_gender;
      TagFlowLayout tagGender = ViewBindings.findChildViewById(rootView, id);
      if (tagGender == null) {
        break missingId ;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId ;
      }

      id = R.id.tv_apply;
      SmartShapeButton tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId ;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId ;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId ;
      }

      // Reached only after all seven lookups return non-null; the order of arguments must match
      // the constructor's parameters.
      return new ActivityQuickFilterBinding((LinearLayout) rootView, ivBack, tagCategory, tagGender,
          toolbar, tvApply, tvClear, tvTitle);
    }
    // If, say, tv_apply is absent, four lookups succeed and the fifth breaks, so the message names
    // tv_apply and the last two ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
