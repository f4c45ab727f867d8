/*
 * Binds the select dialog's LinearLayout root and its single required child, a ListView. inflate
 * loads fragment_select_dialog and passes the root to bind. bind throws a NullPointerException
 * naming rv_choices when that view is absent.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlezo.shared.R;

/**
 * Binds fragment_select_dialog: the list of choices.
 */
public final class FragmentSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ListView, so it takes a ListAdapter, and item clicks come through AdapterView
   * listeners.
   */
  @NonNull
  public final ListView rvChoices;

  private FragmentSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView rvChoices) {
    this.rootView = rootView;
    this.rvChoices = rvChoices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the labeled block has a single exit, and the error message always
      // names rv_choices.
      id = R.id.rv_choices;
      ListView rvChoices = ViewBindings.findChildViewById(rootView, id);
      if (rvChoices == null) {
        break missingId;
      }

      return new FragmentSelectDialogBinding((LinearLayout) rootView, rvChoices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
