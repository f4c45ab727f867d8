/*
 * Turns the activity_support layout into typed view references. inflate loads the layout without
 * attaching it, adds it to a parent when asked, and passes the root to bind. bind looks up ten
 * child views by id and stops at the first one that is absent. On success it returns a holder
 * whose public final fields point at the found views and whose getRoot returns the root cast to
 * LinearLayout. On failure it throws a NullPointerException naming the missing id. Callers use
 * inflate to create fresh views, or bind to wrap a view tree that already exists.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;

/**
 * Binds activity_support: the search field, the category grid and the FAQ list with its header texts.
 */
public final class ActivitySupportBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, already cast to LinearLayout by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView faqRecv;

  @NonNull
  public final ImageView imgTop;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadiusFrameLayout search;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private, so instances come only from bind, which has already checked every child view argument
   * for null.
   */
  private ActivitySupportBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch,
      @NonNull RecyclerView faqRecv,
      @NonNull ImageView imgTop,
      @NonNull ImageView ivClear,
      @NonNull NavigationToolbar navigationToolbar,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView,
      @NonNull RadiusFrameLayout search,
      @NonNull TextView tvCategory,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.faqRecv = faqRecv;
    this.imgTop = imgTop;
    this.ivClear = ivClear;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.search = search;
    this.tvCategory = tvCategory;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it,
    // while the addView call below decides attachment. For example, inflate(inflater, container,
    // true) both sizes the root for container and adds it as container's last child.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.faqRecv;
      RecyclerView faqRecv = ViewBindings.findChildViewById(rootView, id);
      if (faqRecv == null) {
        break missingId;
      }

      id = R.id.img_top;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      RadiusFrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root handed to bind is not a LinearLayout.
      return new ActivitySupportBinding((LinearLayout) rootView, etSearch, faqRecv, imgTop, ivClear, navigationToolbar, nestedScrollView, recyclerView, search, tvCategory, tvLabel);
    }
    // Only the first missing view is reported, because each failed lookup breaks out at once. With
    // both faqRecv and tv_label absent, id still holds R.id.faqRecv here and the message ends in
    // id/faqRecv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
