/*
 * Binds R.layout.activity_signup_complete to four typed fields plus the root: a LinearLayout
 * holding a NavigationToolbar, two TextViews and a SmartShapeButton. inflate loads the layout and
 * passes its root to bind. bind resolves each id in order and throws on the first that is absent,
 * so a returned binding always has every field set.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ActivitySignupCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as SmartShapeButton, so bind looks up tv_next as that type rather than as a TextView.
   */
  @NonNull
  public final SmartShapeButton tvNext;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ActivitySignupCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationToolbar navigationToolbar, @NonNull TextView tvDesc,
      @NonNull SmartShapeButton tvNext, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.navigationToolbar = navigationToolbar;
    this.tvDesc = tvDesc;
    this.tvNext = tvNext;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only informs layout parameters; attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_signup_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupCompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // With navigation_toolbar present but tv_desc missing, the second check breaks out, and the
    // lookups for tv_next and tv_subtitle never run.
    missingId: {
      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_next;
      SmartShapeButton tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ActivitySignupCompleteBinding((LinearLayout) rootView, navigationToolbar, tvDesc,
          tvNext, tvSubtitle);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
