/*
 * Wraps the activity_login layout, whose root is a LinearLayout, in an object holding eight typed
 * child views, among them a view pager and a sliding tab strip. Both inflate overloads end in
 * bind, which resolves each id in turn and throws on the first one that is absent. Only a fully
 * resolved tree produces an instance.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout. bind casts its argument to that class, so binding a tree
   * with any other root class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPlaceholder;

  @NonNull
  public final LinearLayout layoutWelcome;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final View rectangle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final View viewTopMargin;

  @NonNull
  public final ViewPager vp;

  /**
   * Each field is assigned once here and is final, so a binding keeps pointing at the same views
   * for as long as it lives.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPlaceholder,
      @NonNull LinearLayout layoutWelcome, @NonNull NavigationToolbar navigationToolbar,
      @NonNull View rectangle, @NonNull NestedScrollView scrollView,
      @NonNull SlidingTabLayout tab, @NonNull View viewTopMargin, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.etPlaceholder = etPlaceholder;
    this.layoutWelcome = layoutWelcome;
    this.navigationToolbar = navigationToolbar;
    this.rectangle = rectangle;
    this.scrollView = scrollView;
    this.tab = tab;
    this.viewTopMargin = viewTopMargin;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachToParent only decides whether addView runs
    // afterwards, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the error path below, skipping
    // construction. Control only falls out of it by a break, because the block ends in a return.
    missingId: {
      id = R.id.et_placeholder;
      // Returns null when no view below the root has this id, and throws ClassCastException if the
      // match is not an EditText.
      EditText etPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (etPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_welcome;
      LinearLayout layoutWelcome = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelcome == null) {
        break missingId ;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId ;
      }

      id = R.id.rectangle;
      View rectangle = ViewBindings.findChildViewById(rootView, id);
      if (rectangle == null) {
        break missingId ;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId ;
      }

      id = R.id.tab;
      SlidingTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId ;
      }

      id = R.id.view_top_margin;
      View viewTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMargin == null) {
        break missingId ;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId ;
      }

      // All eight references are non-null by this point, matching the @NonNull fields.
      return new ActivityLoginBinding((LinearLayout) rootView, etPlaceholder, layoutWelcome,
          navigationToolbar, rectangle, scrollView, tab, viewTopMargin, vp);
    }
    // Uses the id left by the failed lookup. For example, a layout without view_top_margin passes
    // six lookups and breaks on the seventh, so the message names view_top_margin and vp is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
