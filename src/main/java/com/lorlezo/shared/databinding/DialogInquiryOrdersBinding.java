/*
 * Binds the views of the dialog_inquiry_orders layout to typed fields, so callers can reach them
 * without doing their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required child by id, throws on the first one that is absent,
 * and otherwise passes them all to the private constructor. The instance only holds final
 * references and does not change the views.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;

public final class DialogInquiryOrdersBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; viewBackground refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmpty;

  @NonNull
  public final TextView tvManually;

  /**
   * Not looked up by id: bind fills it with the root itself, so it is the same object as getRoot()
   * and can never be the view reported missing.
   */
  @NonNull
  public final ConstraintLayout viewBackground;

  @NonNull
  public final View viewDrag;

  @NonNull
  public final View viewManual;

  @NonNull
  public final View viewTop;

  private DialogInquiryOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvListEmpty, @NonNull TextView tvManually,
      @NonNull ConstraintLayout viewBackground, @NonNull View viewDrag, @NonNull View viewManual,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvListEmpty = tvListEmpty;
    this.tvManually = tvManually;
    this.viewBackground = viewBackground;
    this.viewDrag = viewDrag;
    this.viewManual = viewManual;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInquiryOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInquiryOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params for the
    // parent's type without attaching. Attaching happens below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_inquiry_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInquiryOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id naming the first absent view.
    // With both tv_manually and view_top absent, only tv_manually is reported.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_list_empty;
      TextView tvListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvListEmpty == null) {
        break missingId;
      }

      id = R.id.tv_manually;
      TextView tvManually = ViewBindings.findChildViewById(rootView, id);
      if (tvManually == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout viewBackground = (ConstraintLayout) rootView;

      id = R.id.view_drag;
      View viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      id = R.id.view_manual;
      View viewManual = ViewBindings.findChildViewById(rootView, id);
      if (viewManual == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new DialogInquiryOrdersBinding((ConstraintLayout) rootView, rvList, tvListEmpty,
          tvManually, viewBackground, viewDrag, viewManual, viewTop);
    }
    // getResourceName turns the int id into a readable name of the form package:id/view_drag for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
