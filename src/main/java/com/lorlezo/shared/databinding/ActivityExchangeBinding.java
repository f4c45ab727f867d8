/*
 * Holds typed references to the twenty-one child views of the activity_exchange layout and its
 * ConstraintLayout root, so callers can reach them without repeated lookups. Callers get an
 * instance from inflate, which builds the layout and passes its root to bind, or call bind
 * directly on a hierarchy that is already inflated. bind looks up each required id in a fixed
 * order. It either constructs the binding from all of them or throws on the first id it cannot
 * find. Every field is final and set once, so a binding never changes which views it points at.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusEditText;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.CatalogueView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class ActivityExchangeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout botContainer;

  @NonNull
  public final CatalogueView catalogueDeliveryPlace;

  @NonNull
  public final RadiusEditText etNum;

  /**
   * Guidelines are ConstraintLayout helpers that take up no space on screen, but they are bound
   * like the other views, so a missing guideline id also makes bind fail.
   */
  @NonNull
  public final Guideline guidelineBotEnd;

  @NonNull
  public final Guideline guidelineBotStart;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final LinearLayout llImportantNotes;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout nsvContainer;

  @NonNull
  public final TextView otherNotes;

  @NonNull
  public final View otherNotesDivider;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextView tvArrivalDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SmartShapeButton tvNext;

  @NonNull
  public final TextView tvPoint;

  /**
   * ViewStub.inflate removes the stub from its parent and puts the inflated view in its place, so
   * after that this field still refers to the detached stub. Keep the view that inflate returns
   * instead.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * Only stores its arguments. All null checking happens in bind, its sole caller.
   */
  private ActivityExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout botContainer, @NonNull CatalogueView catalogueDeliveryPlace,
      @NonNull RadiusEditText etNum, @NonNull Guideline guidelineBotEnd,
      @NonNull Guideline guidelineBotStart, @NonNull ImageView ivCover, @NonNull ImageView ivMinus,
      @NonNull ImageView ivPlus, @NonNull LinearLayout llImportantNotes,
      @NonNull NavigationToolbar navigationToolbar, @NonNull XNestedScrollView nestedScrollView,
      @NonNull LinearLayout nsvContainer, @NonNull TextView otherNotes,
      @NonNull View otherNotesDivider, @NonNull View statusBarPlaceholder,
      @NonNull TextView tvArrivalDate, @NonNull TextView tvDetail, @NonNull TextView tvName,
      @NonNull SmartShapeButton tvNext, @NonNull TextView tvPoint, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.botContainer = botContainer;
    this.catalogueDeliveryPlace = catalogueDeliveryPlace;
    this.etNum = etNum;
    this.guidelineBotEnd = guidelineBotEnd;
    this.guidelineBotStart = guidelineBotStart;
    this.ivCover = ivCover;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.llImportantNotes = llImportantNotes;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.nsvContainer = nsvContainer;
    this.otherNotes = otherNotes;
    this.otherNotesDivider = otherNotesDivider;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvArrivalDate = tvArrivalDate;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvPoint = tvPoint;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type, so callers can use ConstraintLayout methods without
    // a cast.
    return rootView;
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent and is not attached, so the
    // caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent only supplies LayoutParams here, and bind therefore always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_exchange, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw below only with id holding the missing view's id. Because the lookups run
    // in this fixed order, only the earliest absent id is reported when several are missing.
    missingId: {
      id = R.id.botContainer;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing has that id. A view with this id but of another
      // class fails the assignment with ClassCastException rather than reaching the missing-view
      // message.
      LinearLayout botContainer = ViewBindings.findChildViewById(rootView, id);
      if (botContainer == null) {
        break missingId;
      }

      id = R.id.catalogue_delivery_place;
      CatalogueView catalogueDeliveryPlace = ViewBindings.findChildViewById(rootView, id);
      if (catalogueDeliveryPlace == null) {
        break missingId;
      }

      id = R.id.et_num;
      RadiusEditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.guideline_bot_end;
      Guideline guidelineBotEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBotEnd == null) {
        break missingId;
      }

      id = R.id.guideline_bot_start;
      Guideline guidelineBotStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBotStart == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ll_important_notes;
      LinearLayout llImportantNotes = ViewBindings.findChildViewById(rootView, id);
      if (llImportantNotes == null) {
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

      id = R.id.nsv_container;
      LinearLayout nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.other_notes;
      TextView otherNotes = ViewBindings.findChildViewById(rootView, id);
      if (otherNotes == null) {
        break missingId;
      }

      id = R.id.other_notes_divider;
      View otherNotesDivider = ViewBindings.findChildViewById(rootView, id);
      if (otherNotesDivider == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_arrival_date;
      TextView tvArrivalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalDate == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_next;
      SmartShapeButton tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type fails
      // here with ClassCastException instead of the missing-view error.
      return new ActivityExchangeBinding((ConstraintLayout) rootView, botContainer,
          catalogueDeliveryPlace, etNum, guidelineBotEnd, guidelineBotStart, ivCover, ivMinus,
          ivPlus, llImportantNotes, navigationToolbar, nestedScrollView, nsvContainer, otherNotes,
          otherNotesDivider, statusBarPlaceholder, tvArrivalDate, tvDetail, tvName, tvNext, tvPoint,
          viewStub);
    }
    // Suppose botContainer and catalogue_delivery_place are found but et_num is not. Then id still
    // equals R.id.et_num, and getResourceName returns a package:type/entry name ending in
    // id/et_num, which the message below reports.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
