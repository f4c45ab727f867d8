/*
 * Wraps the fragment_event layout. inflate loads it and optionally attaches it, and bind resolves,
 * in this order, the tab layout, its containing LinearLayout, the tv_piece text and the ViewPager
 * beneath the root. Any absent view stops the lookups, and bind throws a NullPointerException
 * naming it. Otherwise the four views and the LinearLayout root are held in final fields.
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
import androidx.viewpager.widget.ViewPager;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.ShortcutTabLayout;

/**
 * Binds fragment_event: the shortcut tab row tab inside tabLl (its shadow toggles), the hidden tvPiece
 * that measures the longest tab title, and the pager vp of the five event pages.
 */
public final class FragmentEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShortcutTabLayout tab;

  @NonNull
  public final LinearLayout tabLl;

  @NonNull
  public final TextView tvPiece;

  @NonNull
  public final ViewPager vp;

  /**
   * tabLl and the root are both LinearLayout, so their positions in this signature and in the call
   * from bind must stay aligned; a swap would still compile.
   */
  private FragmentEventBinding(@NonNull LinearLayout rootView, @NonNull ShortcutTabLayout tab, @NonNull LinearLayout tabLl, @NonNull TextView tvPiece, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.tab = tab;
    this.tabLl = tabLl;
    this.tvPiece = tvPiece;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tab, tab_ll, tv_piece, then vp. If only vp were missing, three lookups would
    // succeed first and the message would name vp.
    missingId: {
      id = R.id.tab;
      ShortcutTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_ll;
      LinearLayout tabLl = ViewBindings.findChildViewById(rootView, id);
      if (tabLl == null) {
        break missingId;
      }

      id = R.id.tv_piece;
      TextView tvPiece = ViewBindings.findChildViewById(rootView, id);
      if (tvPiece == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is only cast to LinearLayout, which throws
      // ClassCastException for another root type.
      return new FragmentEventBinding((LinearLayout) rootView, tab, tabLl, tvPiece, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
