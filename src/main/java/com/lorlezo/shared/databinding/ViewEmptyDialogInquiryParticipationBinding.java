/*
 * Wraps the view_empty_dialog_inquiry_participation layout, whose root is one TextView, so binding
 * only needs the root itself. Either inflate method creates that view and passes it to bind. bind
 * rejects a null root and casts the root, and getRoot returns it.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlezo.shared.R;

public final class ViewEmptyDialogInquiryParticipationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewEmptyDialogInquiryParticipationBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyDialogInquiryParticipationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyDialogInquiryParticipationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the TextView rather than the parent.
    // Attaching, if requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_dialog_inquiry_participation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyDialogInquiryParticipationBinding bind(@NonNull View rootView) {
    // Throws with the parameter name as the message, before the cast could fail less clearly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new ViewEmptyDialogInquiryParticipationBinding((TextView) rootView);
  }
}
