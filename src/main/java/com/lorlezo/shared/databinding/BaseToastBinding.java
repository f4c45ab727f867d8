/*
 * Wraps the base_toast layout, a root holding one message text view. inflate builds the views and
 * bind fetches base_content from beneath the root. With only one required child there is no
 * labeled block, and bind handles the single failed lookup inline.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;

/**
 * Binds base_toast: a FrameLayout root holding the message TextView base_content.
 */
public final class BaseToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView baseContent;

  private BaseToastBinding(@NonNull FrameLayout rootView, @NonNull TextView baseContent) {
    this.rootView = rootView;
    this.baseContent = baseContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseToastBinding bind(@NonNull View rootView) {
    // A missing base_content is reported as a NullPointerException whose message carries the id's
    // resource name. A layout without this view therefore fails right at bind time rather than at
    // first use.
    int id = R.id.base_content;
    TextView baseContent = ViewBindings.findChildViewById(rootView, id);
    if (baseContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a FrameLayout.
    return new BaseToastBinding((FrameLayout) rootView, baseContent);
  }
}
