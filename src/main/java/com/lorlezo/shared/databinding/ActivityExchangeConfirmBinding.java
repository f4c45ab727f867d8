/*
 * Gives typed access to the fifteen views of the activity_exchange_confirm layout under its
 * RelativeLayout root, among them two check boxes, a HyperTextView and a ViewStub. inflate creates
 * the layout and forwards its root to bind. bind resolves each id in a fixed order and builds the
 * binding only when all fifteen are found; otherwise it throws, naming the first absent id. The
 * fields are final and are assigned once by the private constructor, which only bind calls.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.HyperTextView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityExchangeConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartShapeButton btnOk;

  @NonNull
  public final CheckBox cbConfirm;

  @NonNull
  public final CheckBox cbTermofuse;

  /**
   * Declared as RoundedImageView, so bind throws ClassCastException if the view found under
   * iv_cover is a plain ImageView or another subclass.
   */
  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvArrivalDate;

  @NonNull
  public final TextView tvDeliveryPlace;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRestPoint;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final HyperTextView tvTermsofuse;

  @NonNull
  public final TextView tvTotalPoint;

  /**
   * After ViewStub.inflate, the stub is replaced in the hierarchy, so this field then refers to a
   * detached view. Use the view that inflate returns.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * Only stores its arguments, without checks, because bind has already rejected any null view.
   */
  private ActivityExchangeConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartShapeButton btnOk, @NonNull CheckBox cbConfirm, @NonNull CheckBox cbTermofuse,
      @NonNull RoundedImageView ivCover, @NonNull NavigationToolbar navigationToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvArrivalDate,
      @NonNull TextView tvDeliveryPlace, @NonNull TextView tvName, @NonNull TextView tvPoint,
      @NonNull TextView tvRestPoint, @NonNull TextView tvSubtotal,
      @NonNull HyperTextView tvTermsofuse, @NonNull TextView tvTotalPoint,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbConfirm = cbConfirm;
    this.cbTermofuse = cbTermofuse;
    this.ivCover = ivCover;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.tvArrivalDate = tvArrivalDate;
    this.tvDeliveryPlace = tvDeliveryPlace;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvRestPoint = tvRestPoint;
    this.tvSubtotal = tvSubtotal;
    this.tvTermsofuse = tvTermsofuse;
    this.tvTotalPoint = tvTotalPoint;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as RelativeLayout, so callers need no cast to use its layout methods.
    return rootView;
  }

  @NonNull
  public static ActivityExchangeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root. A non-null parent only
    // supplies LayoutParams, and bind always receives the RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_exchange_confirm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the throw, with id still naming the view that
    // was not found. The fixed order decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_ok;
      // findChildViewById looks only beneath rootView, not at rootView itself, and returns null
      // when no descendant has the id.
      SmartShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_confirm;
      CheckBox cbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirm == null) {
        break missingId;
      }

      id = R.id.cb_termofuse;
      CheckBox cbTermofuse = ViewBindings.findChildViewById(rootView, id);
      if (cbTermofuse == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.tv_arrival_date;
      TextView tvArrivalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalDate == null) {
        break missingId;
      }

      // This lookup uses tv_deliveryPlace, which is a different resource id from tv_delivery_place
      // in the complete screen's binding.
      id = R.id.tv_deliveryPlace;
      TextView tvDeliveryPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPlace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_rest_point;
      TextView tvRestPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRestPoint == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_termsofuse;
      HyperTextView tvTermsofuse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsofuse == null) {
        break missingId;
      }

      id = R.id.tv_total_point;
      TextView tvTotalPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPoint == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException
      // here rather than the missing-view error.
      return new ActivityExchangeConfirmBinding((RelativeLayout) rootView, btnOk, cbConfirm,
          cbTermofuse, ivCover, navigationToolbar, nestedScrollView, tvArrivalDate, tvDeliveryPlace,
          tvName, tvPoint, tvRestPoint, tvSubtotal, tvTermsofuse, tvTotalPoint, viewStub);
    }
    // Suppose btn_ok, cb_confirm and cb_termofuse are found but iv_cover is not. Then id is
    // R.id.iv_cover, getResourceName returns a package:type/entry name ending in id/iv_cover, and
    // the thrown message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
