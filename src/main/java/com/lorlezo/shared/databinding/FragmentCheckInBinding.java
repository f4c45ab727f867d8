/*
 * Wraps the fragment_check_in layout. inflate loads it and optionally attaches it, and bind
 * resolves twelve child views below the RelativeLayout root: nine ImageViews check_in_1 to
 * check_in_9, the gift box image, the scroll view and the RadiusTextView tv_check. The lookups run
 * in a fixed order inside one labeled block, and the first null breaks out to a shared error path
 * that throws a NullPointerException naming that id. The binding is built only when all twelve are
 * found, so every public field of a returned instance refers to a found view.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;

/**
 * Binds fragment_check_in: the stamp card of nine day slots checkIn1..checkIn9 and the gift box,
 * in a scroll view, with the check-in button tvCheck.
 */
public final class FragmentCheckInBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The nine day slots are separate fields rather than an array, so code that walks them in order
   * has to list checkIn1 through checkIn9 itself.
   */
  @NonNull
  public final ImageView checkIn1;

  @NonNull
  public final ImageView checkIn2;

  @NonNull
  public final ImageView checkIn3;

  @NonNull
  public final ImageView checkIn4;

  @NonNull
  public final ImageView checkIn5;

  @NonNull
  public final ImageView checkIn6;

  @NonNull
  public final ImageView checkIn7;

  @NonNull
  public final ImageView checkIn8;

  @NonNull
  public final ImageView checkIn9;

  @NonNull
  public final ImageView ivGiftBox;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadiusTextView tvCheck;

  /**
   * Ten of these parameters share the type ImageView. Swapping two of them here or in the call
   * from bind would compile and silently pair fields with the wrong views.
   */
  private FragmentCheckInBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIn1, @NonNull ImageView checkIn2, @NonNull ImageView checkIn3, @NonNull ImageView checkIn4, @NonNull ImageView checkIn5, @NonNull ImageView checkIn6, @NonNull ImageView checkIn7, @NonNull ImageView checkIn8, @NonNull ImageView checkIn9, @NonNull ImageView ivGiftBox, @NonNull NestedScrollView nestedScrollView, @NonNull RadiusTextView tvCheck) {
    this.rootView = rootView;
    this.checkIn1 = checkIn1;
    this.checkIn2 = checkIn2;
    this.checkIn3 = checkIn3;
    this.checkIn4 = checkIn4;
    this.checkIn5 = checkIn5;
    this.checkIn6 = checkIn6;
    this.checkIn7 = checkIn7;
    this.checkIn8 = checkIn8;
    this.checkIn9 = checkIn9;
    this.ivGiftBox = ivGiftBox;
    this.nestedScrollView = nestedScrollView;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params suited to it; it is added
    // separately below.
    View root = inflater.inflate(R.layout.fragment_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null the break leaves id
    // naming exactly that view. If check_in_5 is missing, steps six to twelve never run and the
    // error names check_in_5.
    missingId: {
      id = R.id.check_in_1;
      ImageView checkIn1 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn1 == null) {
        break missingId;
      }

      id = R.id.check_in_2;
      ImageView checkIn2 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn2 == null) {
        break missingId;
      }

      id = R.id.check_in_3;
      ImageView checkIn3 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn3 == null) {
        break missingId;
      }

      id = R.id.check_in_4;
      ImageView checkIn4 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn4 == null) {
        break missingId;
      }

      id = R.id.check_in_5;
      ImageView checkIn5 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn5 == null) {
        break missingId;
      }

      id = R.id.check_in_6;
      ImageView checkIn6 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn6 == null) {
        break missingId;
      }

      id = R.id.check_in_7;
      ImageView checkIn7 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn7 == null) {
        break missingId;
      }

      id = R.id.check_in_8;
      ImageView checkIn8 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn8 == null) {
        break missingId;
      }

      id = R.id.check_in_9;
      ImageView checkIn9 = ViewBindings.findChildViewById(rootView, id);
      if (checkIn9 == null) {
        break missingId;
      }

      id = R.id.iv_gift_box;
      ImageView ivGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBox == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_check;
      RadiusTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind is given a root of another type.
      return new FragmentCheckInBinding((RelativeLayout) rootView, checkIn1, checkIn2, checkIn3, checkIn4, checkIn5, checkIn6, checkIn7, checkIn8, checkIn9, ivGiftBox, nestedScrollView, tvCheck);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
