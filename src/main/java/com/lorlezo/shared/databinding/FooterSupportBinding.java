/*
 * Binds the footer_support layout, whose root is a LinearLayout, to four typed child views.
 * inflate builds the tree and forwards its root to bind. bind resolves the children by id in a
 * fixed order and builds the binding only when all four are found; otherwise it throws, naming the
 * first id it could not find.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class FooterSupportBinding implements ViewBinding {
  /**
   * Held only to be returned by getRoot; the four public fields are children found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomRecyclerView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SmartShapeButton tvInquiry;

  @NonNull
  public final TextView tvNoResult;

  private FooterSupportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomRecyclerView, @NonNull LinearLayout emptyView,
      @NonNull SmartShapeButton tvInquiry, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.bottomRecyclerView = bottomRecyclerView;
    this.emptyView = emptyView;
    this.tvInquiry = tvInquiry;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_support, parent, false);
    // The inflater never attaches here (false above), so attaching is done by hand; parent must
    // not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on break, it still holds the id whose lookup
    // came back null.
    missingId: {
      id = R.id.bottom_recyclerView;
      RecyclerView bottomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_inquiry;
      SmartShapeButton tvInquiry = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiry == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast throws ClassCastException if the layout's root is not
      // a LinearLayout.
      return new FooterSupportBinding((LinearLayout) rootView, bottomRecyclerView, emptyView,
          tvInquiry, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource
    // name, for example package:id/tv_no_result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
