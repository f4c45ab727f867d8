/*
 * Binds R.layout.activity_vote_result, whose root is a RelativeLayout. It holds a fragment
 * container, two LinearLayouts, a NavigationToolbar, an XNestedScrollView, a plain View and four
 * SmartShapeButtons. inflate creates the tree, attaches it to a parent if asked, and passes the
 * root to bind. bind resolves the ten children by id in a fixed order, breaks to a shared error
 * path at the first miss, and constructs the binding only when all ten are found. The fields are
 * final, so each binding stays tied to the tree it was built from.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class ActivityVoteResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Here the FragmentContainerView is a child of the root, so it goes through the id lookup. In
   * ActivitySignupNavBinding the container is the root itself and is only cast.
   */
  @NonNull
  public final FragmentContainerView fragmentVote;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  /**
   * Typed as plain View, so any view class under R.id.statusBarPlaceholder passes the assignment
   * in bind; only its presence is checked.
   */
  @NonNull
  public final View statusBarPlaceholder;

  /**
   * Declared as SmartShapeButton, like the three fields that follow. The assignment in bind
   * requires that class or a subclass under each of these ids, and a plain TextView would throw
   * ClassCastException.
   */
  @NonNull
  public final SmartShapeButton tvBack;

  @NonNull
  public final SmartShapeButton tvResult;

  @NonNull
  public final SmartShapeButton tvResultToVote;

  @NonNull
  public final SmartShapeButton tvVote;

  /**
   * Stores the eleven views as given with no checks. bind is what ensures none is missing before
   * calling this.
   */
  public ActivityVoteResultBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentVote, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llBack, @NonNull NavigationToolbar navigationToolbar,
      @NonNull XNestedScrollView nestedScrollView, @NonNull View statusBarPlaceholder,
      @NonNull SmartShapeButton tvBack, @NonNull SmartShapeButton tvResult,
      @NonNull SmartShapeButton tvResultToVote, @NonNull SmartShapeButton tvVote) {
    this.rootView = rootView;
    this.fragmentVote = fragmentVote;
    this.llAction = llAction;
    this.llBack = llBack;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvBack = tvBack;
    this.tvResult = tvResult;
    this.tvResultToVote = tvResultToVote;
    this.tvVote = tvVote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root instead of the parent, while
    // the parent still sets the root's layout params. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_vote_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteResultBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the failure path, with id still holding the id of the lookup
    // that failed. For example, a missing ll_back leaves id as R.id.ll_back, since fragment_vote
    // and ll_action were found before it.
    missingId: {
      id = R.id.fragment_vote;
      FragmentContainerView fragmentVote = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVote == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // R.id.navigation_toolbar is also looked up by ActivitySignupFormBinding and
      // ActivityTermsofUseBinding. Each lookup searches only below that binding's own root, so
      // sharing the id does not mix views between layouts.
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

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_back;
      SmartShapeButton tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_result;
      SmartShapeButton tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_to_vote;
      SmartShapeButton tvResultToVote = ViewBindings.findChildViewById(rootView, id);
      if (tvResultToVote == null) {
        break missingId;
      }

      id = R.id.tv_vote;
      SmartShapeButton tvVote = ViewBindings.findChildViewById(rootView, id);
      if (tvVote == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups succeed. It throws
      // ClassCastException if the layout's outer element is some other view class.
      return new ActivityVoteResultBinding((RelativeLayout) rootView, fragmentVote, llAction,
          llBack, navigationToolbar, nestedScrollView, statusBarPlaceholder, tvBack, tvResult,
          tvResultToVote, tvVote);
    }
    // The failed id is turned back into its resource name, e.g. package:id/tv_vote when only the
    // last lookup missed. The unchecked exception propagates out of bind and both inflate
    // overloads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
