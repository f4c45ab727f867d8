/*
 * Holds typed references to nineteen views of the activity_suggest_quickpoll layout and its
 * RelativeLayout root, so callers can reach them without repeated lookups. A caller either
 * inflates the layout through one of the two inflate overloads, which end by calling bind, or
 * passes an already inflated view straight to bind. bind looks up each required id in a fixed
 * order and calls the private constructor only when all nineteen are found; otherwise it throws,
 * naming the first missing id. Every field is final and set once, so an instance never changes
 * after bind returns it.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.MaterialEditText;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ViewBinding so generic code can get the root view through getRoot without knowing
 * this concrete type.
 */
public final class ActivitySuggestQuickpollBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only bind calls the constructor, and it null-checks each lookup first, so none of these public
   * fields is ever null once an instance exists.
   */
  @NonNull
  public final SmartShapeButton btnAddAnswer;

  @NonNull
  public final SmartShapeButton btnSubmit;

  @NonNull
  public final SmartShapeButton btnUploadImage;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final MaterialEditText etTitle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * These four fields share the TagFlowLayout type and are told apart only by their ids, so bind
   * cannot detect two of these ids swapped in the layout.
   */
  @NonNull
  public final TagFlowLayout tagAgeGroup;

  @NonNull
  public final TagFlowLayout tagAnswerType;

  @NonNull
  public final TagFlowLayout tagCategory;

  @NonNull
  public final TagFlowLayout tagGender;

  @NonNull
  public final TextView tvAddAnswer;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvMissCategory;

  @NonNull
  public final TextView tvQuizGuide;

  /**
   * Private, so instances come only from bind; the parameter order here must match the argument
   * order in bind's return statement, or views of the same type would land in the wrong fields.
   */
  private ActivitySuggestQuickpollBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartShapeButton btnAddAnswer, @NonNull SmartShapeButton btnSubmit,
      @NonNull SmartShapeButton btnUploadImage, @NonNull FrameLayout cover,
      @NonNull AppCompatEditText etDescription, @NonNull MaterialEditText etTitle,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImage,
      @NonNull NavigationToolbar navigationToolbar, @NonNull XNestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull TagFlowLayout tagAgeGroup,
      @NonNull TagFlowLayout tagAnswerType, @NonNull TagFlowLayout tagCategory,
      @NonNull TagFlowLayout tagGender, @NonNull TextView tvAddAnswer,
      @NonNull TextView tvErrorDescription, @NonNull TextView tvMissCategory,
      @NonNull TextView tvQuizGuide) {
    this.rootView = rootView;
    this.btnAddAnswer = btnAddAnswer;
    this.btnSubmit = btnSubmit;
    this.btnUploadImage = btnUploadImage;
    this.cover = cover;
    this.etDescription = etDescription;
    this.etTitle = etTitle;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.tagAgeGroup = tagAgeGroup;
    this.tagAnswerType = tagAnswerType;
    this.tagCategory = tagCategory;
    this.tagGender = tagGender;
    this.tvAddAnswer = tvAddAnswer;
    this.tvErrorDescription = tvErrorDescription;
    this.tvMissCategory = tvMissCategory;
    this.tvQuizGuide = tvQuizGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params derived from
   * a parent until the caller attaches it.
   */
  @NonNull
  public static ActivitySuggestQuickpollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySuggestQuickpollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the layout's own root rather than parent, which bind
    // needs; parent is still passed so the root receives layout params suited to it, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_suggest_quickpoll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind's exception propagates from here, and with
    // attachToParent true the view has already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all nineteen ids; rootView itself must be a
   * RelativeLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static ActivitySuggestQuickpollBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Labeled block used as a single failure exit: every null check breaks out of it, skipping the
    // constructor call and falling through to the throw below.
    missingId: {
      // Each id is stored before its lookup and the lookups run in this fixed order, so if
      // btn_add_answer and btn_submit were both missing, the message would name btn_add_answer
      // only.
      id = R.id.btn_add_answer;
      SmartShapeButton btnAddAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAnswer == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      SmartShapeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_upload_image;
      SmartShapeButton btnUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadImage == null) {
        break missingId;
      }

      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.et_description;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_title;
      MaterialEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tag_age_group;
      TagFlowLayout tagAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagAgeGroup == null) {
        break missingId;
      }

      id = R.id.tag_answer_type;
      TagFlowLayout tagAnswerType = ViewBindings.findChildViewById(rootView, id);
      if (tagAnswerType == null) {
        break missingId;
      }

      id = R.id.tag_category;
      TagFlowLayout tagCategory = ViewBindings.findChildViewById(rootView, id);
      if (tagCategory == null) {
        break missingId;
      }

      id = R.id.tag_gender;
      TagFlowLayout tagGender = ViewBindings.findChildViewById(rootView, id);
      if (tagGender == null) {
        break missingId;
      }

      id = R.id.tv_add_answer;
      TextView tvAddAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAnswer == null) {
        break missingId;
      }

      id = R.id.tv_error_description;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tv_miss_category;
      TextView tvMissCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvMissCategory == null) {
        break missingId;
      }

      id = R.id.tv_quiz_guide;
      TextView tvQuizGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizGuide == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views.
      return new ActivitySuggestQuickpollBinding((RelativeLayout) rootView, btnAddAnswer, btnSubmit,
          btnUploadImage, cover, etDescription, etTitle, ivDelete, ivImage, navigationToolbar,
          nestedScrollView, recyclerView, tagAgeGroup, tagAnswerType, tagCategory, tagGender,
          tvAddAnswer, tvErrorDescription, tvMissCategory, tvQuizGuide);
    }
    // Turns the failing numeric id into its full resource name, so the message names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
