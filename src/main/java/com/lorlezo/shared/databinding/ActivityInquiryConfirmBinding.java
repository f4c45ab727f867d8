/*
 * Maps the activity_inquiry_confirm layout to typed references for its eleven child views, so
 * callers avoid repeated id lookups. Callers either inflate the layout, which hands the new view
 * tree to bind, or call bind directly on a tree they already have. bind resolves each id in a
 * fixed order and builds an instance only when every view is present. Otherwise it throws a
 * NullPointerException naming the first missing id. The private constructor stores the results in
 * final fields, so a binding's references never change after it is created.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class ActivityInquiryConfirmBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout; it
   * is the same view bind received, cast to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartShapeButton btnSend;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView labelNumber;

  @NonNull
  public final ListView listView;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInquiryTitle;

  @NonNull
  public final TextView tvNumber;

  private ActivityInquiryConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartShapeButton btnSend, @NonNull View dividerLine, @NonNull TextView labelNumber,
      @NonNull ListView listView, @NonNull NavigationToolbar navigationToolbar,
      @NonNull XNestedScrollView nestedScrollView, @NonNull TextView tvCategory,
      @NonNull TextView tvDescription, @NonNull TextView tvEmail, @NonNull TextView tvInquiryTitle,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.dividerLine = dividerLine;
    this.labelNumber = labelNumber;
    this.listView = listView;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.tvCategory = tvCategory;
    this.tvDescription = tvDescription;
    this.tvEmail = tvEmail;
    this.tvInquiryTitle = tvInquiryTitle;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and the
    // caller must place it in a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is deferred, so the inflater can build the
    // root's layout params from it. Attaching happens separately below, and a true flag with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_inquiry_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before searching, so when a break leaves the block, id still holds
      // the view that was not found. Lookups stop at the first gap: if tv_email is absent, the
      // first eight succeed, the ninth breaks, and tv_inquiry_title and tv_number are never
      // checked.
      id = R.id.btn_send;
      // findChildViewById searches below rootView and returns its generic type unchecked. A view
      // with this id but another class therefore fails with ClassCastException at this assignment,
      // not with a null.
      SmartShapeButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId ;
      }

      id = R.id.label_number;
      TextView labelNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelNumber == null) {
        break missingId ;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId ;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId ;
      }

      id = R.id.nestedScrollView;
      XNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId ;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId ;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId ;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId ;
      }

      id = R.id.tv_inquiry_title;
      TextView tvInquiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryTitle == null) {
        break missingId ;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId ;
      }

      // Reached only when all eleven lookups succeed. The cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise, even though every child was found.
      return new ActivityInquiryConfirmBinding((RelativeLayout) rootView, btnSend, dividerLine,
          labelNumber, listView, navigationToolbar, nestedScrollView, tvCategory, tvDescription,
          tvEmail, tvInquiryTitle, tvNumber);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
