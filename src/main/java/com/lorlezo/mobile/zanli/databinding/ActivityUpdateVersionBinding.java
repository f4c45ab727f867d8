/*
 * Binds R.layout.activity_update_version, a LinearLayout root holding a SmartShapeButton, a
 * NumberProgressBar and a TextView, each found by id. inflate builds the tree, attaches it to a
 * parent if asked, and calls bind. bind checks btn_update, progressBar and tv_update_description
 * in that order and throws for the first one absent. It constructs the binding only when all three
 * are present.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.widget.NumberProgressBar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivityUpdateVersionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each view field is final and set once by the constructor. Its declared class is enforced by
   * the assignment in bind, so the element under its id must be that class or a subclass.
   */
  @NonNull
  public final SmartShapeButton btnUpdate;

  @NonNull
  public final NumberProgressBar progressBar;

  @NonNull
  public final TextView tvUpdateDescription;

  /**
   * Stores its arguments without checks; bind is the path that ensures all of them are present.
   */
  public ActivityUpdateVersionBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnUpdate, @NonNull NumberProgressBar progressBar,
      @NonNull TextView tvUpdateDescription) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.progressBar = progressBar;
    this.tvUpdateDescription = tvUpdateDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the new root, while the parent still shapes
    // the root's layout params. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateVersionBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block jumps to the error path with id still set to the lookup that
    // failed. For example, a missing progressBar leaves id as R.id.progressBar.
    missingId: {
      id = R.id.btn_update;
      SmartShapeButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      NumberProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_update_description;
      TextView tvUpdateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDescription == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the three lookups, so a wrong root class surfaces as
      // ClassCastException only when all children exist.
      return new ActivityUpdateVersionBinding((LinearLayout) rootView, btnUpdate, progressBar,
          tvUpdateDescription);
    }
    // The numeric id is turned back into its resource name, of the form package:id/btn_update, so
    // the unchecked exception that escapes bind and inflate names the missing element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
