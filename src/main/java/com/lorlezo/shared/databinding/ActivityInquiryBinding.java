/*
 * Binds the 26 required child views of the activity_inquiry layout, plus its RelativeLayout root,
 * into one holder of final fields. Both inflate overloads build the tree and pass it to bind, and
 * bind can also be called on a tree inflated elsewhere. bind searches the ids one by one in field
 * order and returns only when every one is found. Otherwise it reports the first missing id as a
 * NullPointerException, so a binding that exists never has a null field. The holder keeps
 * references only and sets no listeners, text or adapters.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.MaterialEditText;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.google.android.flexbox.FlexboxLayout;

/** ViewBinding class for R.layout.activity_inquiry. */
public final class ActivityInquiryBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed RelativeLayout because bind casts the incoming root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartShapeButton btnConfirm;

  @NonNull
  public final RadiusTextView btnRegisterEmail;

  @NonNull
  public final RadiusTextView btnUploadFile;

  /**
   * Declared as AppCompatEditText, while etNumber and etTitle use MaterialEditText. Each declared
   * type is the cast target in bind, so the layout must use a matching class at each id.
   */
  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final MaterialEditText etNumber;

  @NonNull
  public final MaterialEditText etTitle;

  /**
   * The field and id say flowLayout, but the type is FlexboxLayout, and that is the class the
   * layout must provide at this id.
   */
  @NonNull
  public final FlexboxLayout flowLayout;

  @NonNull
  public final ImageView imgInquiryUrvi;

  /**
   * Typed as plain View, so any widget class at keyboard_placeholder passes the lookup.
   */
  @NonNull
  public final View keyboardPlaceholder;

  @NonNull
  public final TextView labelFindHere;

  @NonNull
  public final LinearLayout llNumberAuto;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Only the view is bound. Nothing in this class sets an adapter or layout manager, so the caller
   * must supply both before any items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RadiusTextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvErrorAutoEmpty;

  @NonNull
  public final TextView tvErrorEmptyCategory;

  @NonNull
  public final TextView tvErrorEmptyEmail;

  @NonNull
  public final TextView tvErrorLessThan5;

  @NonNull
  public final TextView tvInquiryTitle;

  @NonNull
  public final TextView tvNumberAuto;

  @NonNull
  public final TextView tvNumberTitle;

  @NonNull
  public final TextView tvOptional;

  @NonNull
  public final TextView tvTips;

  /**
   * Takes the views in the same order that bind finds them. Any reorder here must be mirrored in
   * the constructor call in bind, where every argument has already been checked for null.
   */
  private ActivityInquiryBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartShapeButton btnConfirm, @NonNull RadiusTextView btnRegisterEmail,
      @NonNull RadiusTextView btnUploadFile, @NonNull AppCompatEditText etDescription,
      @NonNull MaterialEditText etNumber, @NonNull MaterialEditText etTitle,
      @NonNull FlexboxLayout flowLayout, @NonNull ImageView imgInquiryUrvi,
      @NonNull View keyboardPlaceholder, @NonNull TextView labelFindHere,
      @NonNull LinearLayout llNumberAuto, @NonNull NavigationToolbar navigationToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDescription, @NonNull RadiusTextView tvEmail,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvErrorAutoEmpty,
      @NonNull TextView tvErrorEmptyCategory, @NonNull TextView tvErrorEmptyEmail,
      @NonNull TextView tvErrorLessThan5, @NonNull TextView tvInquiryTitle,
      @NonNull TextView tvNumberAuto, @NonNull TextView tvNumberTitle,
      @NonNull TextView tvOptional, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnRegisterEmail = btnRegisterEmail;
    this.btnUploadFile = btnUploadFile;
    this.etDescription = etDescription;
    this.etNumber = etNumber;
    this.etTitle = etTitle;
    this.flowLayout = flowLayout;
    this.imgInquiryUrvi = imgInquiryUrvi;
    this.keyboardPlaceholder = keyboardPlaceholder;
    this.labelFindHere = labelFindHere;
    this.llNumberAuto = llNumberAuto;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.tvDescription = tvDescription;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvErrorAutoEmpty = tvErrorAutoEmpty;
    this.tvErrorEmptyCategory = tvErrorEmptyCategory;
    this.tvErrorEmptyEmail = tvErrorEmptyEmail;
    this.tvErrorLessThan5 = tvErrorLessThan5;
    this.tvInquiryTitle = tvInquiryTitle;
    this.tvNumberAuto = tvNumberAuto;
    this.tvNumberTitle = tvNumberTitle;
    this.tvOptional = tvOptional;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves like the three-argument form with no parent and no attach, so the root carries no
   * layout params from a parent.
   */
  @NonNull
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only shapes the layout params. The view is attached only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryBinding bind(@NonNull View rootView) {
    // Set before each search, so after an early break it still holds the id that was not found.
    int id;
    // A break from this block skips the return and falls through to the throw. For example, if the
    // layout lacked both et_title and tv_tips, the et_title check comes first and is the only one
    // named in the message.
    missingId: {
      id = R.id.btn_confirm;
      // The generic lookup result is cast to the declared type on assignment. A view of the wrong
      // class at this id therefore throws ClassCastException instead of breaking out.
      SmartShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_register_email;
      RadiusTextView btnRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.btn_upload_file;
      RadiusTextView btnUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadFile == null) {
        break missingId;
      }

      id = R.id.et_description;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_number;
      MaterialEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.et_title;
      MaterialEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlexboxLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.img_inquiry_urvi;
      ImageView imgInquiryUrvi = ViewBindings.findChildViewById(rootView, id);
      if (imgInquiryUrvi == null) {
        break missingId;
      }

      id = R.id.keyboard_placeholder;
      // Requested as View, so this assignment involves no narrowing cast.
      View keyboardPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (keyboardPlaceholder == null) {
        break missingId;
      }

      id = R.id.label_find_here;
      TextView labelFindHere = ViewBindings.findChildViewById(rootView, id);
      if (labelFindHere == null) {
        break missingId;
      }

      id = R.id.ll_number_auto;
      LinearLayout llNumberAuto = ViewBindings.findChildViewById(rootView, id);
      if (llNumberAuto == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_email;
      RadiusTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_error_auto_empty;
      TextView tvErrorAutoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorAutoEmpty == null) {
        break missingId;
      }

      id = R.id.tv_error_empty_category;
      TextView tvErrorEmptyCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmptyCategory == null) {
        break missingId;
      }

      id = R.id.tv_error_empty_email;
      TextView tvErrorEmptyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmptyEmail == null) {
        break missingId;
      }

      id = R.id.tv_error_less_than_5;
      TextView tvErrorLessThan5 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLessThan5 == null) {
        break missingId;
      }

      id = R.id.tv_inquiry_title;
      TextView tvInquiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryTitle == null) {
        break missingId;
      }

      id = R.id.tv_number_auto;
      TextView tvNumberAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAuto == null) {
        break missingId;
      }

      id = R.id.tv_number_title;
      TextView tvNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTitle == null) {
        break missingId;
      }

      // The id keeps its capital O as written. Resource names are case-sensitive, so the layout's
      // id must match exactly.
      id = R.id.tv_Optional;
      TextView tvOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvOptional == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. The root cast fails with ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ActivityInquiryBinding((RelativeLayout) rootView, btnConfirm, btnRegisterEmail,
          btnUploadFile, etDescription, etNumber, etTitle, flowLayout, imgInquiryUrvi,
          keyboardPlaceholder, labelFindHere, llNumberAuto, navigationToolbar, nestedScrollView,
          recyclerView, tvDescription, tvEmail, tvEmailTitle, tvErrorAutoEmpty,
          tvErrorEmptyCategory, tvErrorEmptyEmail, tvErrorLessThan5, tvInquiryTitle, tvNumberAuto,
          tvNumberTitle, tvOptional, tvTips);
    }
    // Converts the failing id to its package:type/entry name, so the message names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of both inflate overloads as well as bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
