/*
 * Collects the quick-poll layout's twelve named views into one binding. These are the tab bar with
 * its live and closed tabs, the list container, and the poll block with its cover, title,
 * description, point, deadline, vote count and choices list. inflate loads fragment_quickpoll and
 * hands the root to bind, which looks up every view in field order and stops at the first one
 * absent. Because every field is required, the layout must carry both the tab section and the poll
 * section at once, whichever of them a screen shows.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlezo.shared.R;

/**
 * Binds fragment_quickpoll: the quick-poll tab (tabBar over listContainer, the live and closed lists) or one poll (poll: its cover, texts and the choices or result in rvChoices).
 */
public final class FragmentQuickpollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tvTabLive;

  @NonNull
  public final TextView tvTabClosed;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * poll and its children are all found by searching the whole root, so the lookups do not check
   * that ivCover or rvChoices actually sit inside poll.
   */
  @NonNull
  public final LinearLayout poll;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvVoteCount;

  @NonNull
  public final RecyclerView rvChoices;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private FragmentQuickpollBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabBar, @NonNull TextView tvTabLive, @NonNull TextView tvTabClosed, @NonNull FrameLayout listContainer, @NonNull LinearLayout poll, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvPoint, @NonNull TextView tvDeadline, @NonNull TextView tvVoteCount, @NonNull RecyclerView rvChoices) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.tvTabLive = tvTabLive;
    this.tvTabClosed = tvTabClosed;
    this.listContainer = listContainer;
    this.poll = poll;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvPoint = tvPoint;
    this.tvDeadline = tvDeadline;
    this.tvVoteCount = tvVoteCount;
    this.rvChoices = rvChoices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickpollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickpollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; addView then
    // attaches it only on request, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quickpoll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickpollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one so the failure path
      // reports the first missing view. For example, a layout without tv_point leaves id at
      // R.id.tv_point, even if later views are absent too.
      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tv_tab_live;
      TextView tvTabLive = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLive == null) {
        break missingId;
      }

      id = R.id.tv_tab_closed;
      TextView tvTabClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvTabClosed == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.poll;
      LinearLayout poll = ViewBindings.findChildViewById(rootView, id);
      if (poll == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      // The id is tv_voteCount, with a capital C, while the field is tvVoteCount. Renaming the id
      // in the layout must be matched here.
      id = R.id.tv_voteCount;
      TextView tvVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      id = R.id.rv_choices;
      RecyclerView rvChoices = ViewBindings.findChildViewById(rootView, id);
      if (rvChoices == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout top element; all twelve views reach the constructor in
      // its parameter order.
      return new FragmentQuickpollBinding((LinearLayout) rootView, tabBar, tvTabLive, tvTabClosed, listContainer, poll, ivCover, tvTitle, tvDescription, tvPoint, tvDeadline, tvVoteCount, rvChoices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
