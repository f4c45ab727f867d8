/*
 * Gives typed access to the fourteen views of the delete-account layout. inflate builds the tree
 * from R.layout.activity_delete_account and hands the root to bind, and bind can also be called
 * directly on an existing tree. bind looks up each ID in a fixed order and builds an instance only
 * when every view is present. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusEditText;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

/**
 * Instances cannot change after construction. Each field is final and was non-null when bind
 * created the instance.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartShapeButton btnWithdraw;

  @NonNull
  public final RadiusEditText etSpecification;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references as a set, so
   * groupAction and groupSuccess each switch several views at once.
   */
  @NonNull
  public final Group groupAction;

  @NonNull
  public final Group groupSuccess;

  @NonNull
  public final ImageView imgDeleteAccount;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvChoices;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final View viewKeyboard;

  /**
   * Reachable only from bind, after every lookup has returned non-null. It copies the references
   * without checking them.
   */
  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartShapeButton btnWithdraw, @NonNull RadiusEditText etSpecification,
      @NonNull Group groupAction, @NonNull Group groupSuccess, @NonNull ImageView imgDeleteAccount,
      @NonNull LinearLayout llContent, @NonNull NavigationToolbar navigationToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvChoices,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull TextView tvLabel3, @NonNull View viewKeyboard) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.etSpecification = etSpecification;
    this.groupAction = groupAction;
    this.groupSuccess = groupSuccess;
    this.imgDeleteAccount = imgDeleteAccount;
    this.llContent = llContent;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.rvChoices = rvChoices;
    this.tvErrorMsg = tvErrorMsg;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.viewKeyboard = viewKeyboard;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root's layout_ attributes produce no LayoutParams.
   */
  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always gets the layout root; the parent is used only
    // for LayoutParams.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // Attaching happens before bind, so a failed bind still leaves the root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout, or the final cast throws a ClassCastException
   * once all lookups pass.
   */
  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null check breaks out of this block, and the block otherwise ends in a return.
    // Reaching the code below therefore always means one lookup failed.
    missingId: {
      // id is reassigned before each lookup so that it names the view that failed. For example, if
      // btn_withdraw and et_specification are found but group_action is not, id is
      // R.id.group_action at the throw.
      id = R.id.btn_withdraw;
      SmartShapeButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.et_specification;
      RadiusEditText etSpecification = ViewBindings.findChildViewById(rootView, id);
      if (etSpecification == null) {
        break missingId;
      }

      id = R.id.group_action;
      Group groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.group_success;
      Group groupSuccess = ViewBindings.findChildViewById(rootView, id);
      if (groupSuccess == null) {
        break missingId;
      }

      id = R.id.img_delete_account;
      ImageView imgDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.rv_choices;
      RecyclerView rvChoices = ViewBindings.findChildViewById(rootView, id);
      if (rvChoices == null) {
        break missingId;
      }

      id = R.id.tv_errorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_label1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      View viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      // Every local is non-null at this point, so the binding is complete.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, btnWithdraw,
          etSpecification, groupAction, groupSuccess, imgDeleteAccount, llContent,
          navigationToolbar, nestedScrollView, rvChoices, tvErrorMsg, tvLabel1, tvLabel2, tvLabel3,
          viewKeyboard);
    }
    // Builds the message from the resource name of the ID that failed. getResourceName throws
    // Resources.NotFoundException if that ID is not defined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
