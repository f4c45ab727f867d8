/*
 * Binds the item_live_quickpoll_with_gauge layout, whose root is a LinearLayout, to twelve typed
 * view fields. inflate creates the tree and calls bind. bind finds eleven children by id in order.
 * The content field is not looked up: it is the root itself. If a required child is missing, bind
 * throws with that child's resource name. Some fields use library or project widget types
 * (RadiusTextView, TimerTextView), so each matching layout view must be of a compatible type for
 * the assignment to succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.TimerTextView;

/**
 * Only bind constructs this, so every field refers to a view that existed at bind time.
 */
public final class ItemLiveQuickpollWithGaugeBinding implements ViewBinding {
  /**
   * Same object as content; getRoot and content return one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardBox;

  /**
   * Set from the root by cast, not by id lookup, so it is never missing and has no entry in the
   * failure path.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvAuthor;

  /**
   * Typed as TimerTextView, so the layout's tv_countdown_timer must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final TimerTextView tvCountdownTimer;

  @NonNull
  public final TextView tvDeadline;

  /**
   * tvLabel, tvPoint and tvVote are RadiusTextView while the other text fields are plain TextView;
   * the layout must match each declared type.
   */
  @NonNull
  public final RadiusTextView tvLabel;

  @NonNull
  public final RadiusTextView tvPoint;

  @NonNull
  public final TextView tvQualification;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RadiusTextView tvVote;

  @NonNull
  public final TextView tvVoteCount;

  private ItemLiveQuickpollWithGaugeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardBox, @NonNull LinearLayout content, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvAuthor, @NonNull TimerTextView tvCountdownTimer,
      @NonNull TextView tvDeadline, @NonNull RadiusTextView tvLabel, @NonNull RadiusTextView tvPoint,
      @NonNull TextView tvQualification, @NonNull TextView tvTitle, @NonNull RadiusTextView tvVote,
      @NonNull TextView tvVoteCount) {
    this.rootView = rootView;
    this.cardBox = cardBox;
    this.content = content;
    this.ivThumbnail = ivThumbnail;
    this.tvAuthor = tvAuthor;
    this.tvCountdownTimer = tvCountdownTimer;
    this.tvDeadline = tvDeadline;
    this.tvLabel = tvLabel;
    this.tvPoint = tvPoint;
    this.tvQualification = tvQualification;
    this.tvTitle = tvTitle;
    this.tvVote = tvVote;
    this.tvVoteCount = tvVoteCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate with no parent layout params.
   */
  @NonNull
  public static ItemLiveQuickpollWithGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemLiveQuickpollWithGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_quickpoll_with_gauge, parent, false);
    // The inflater was not asked to attach, so root is the LinearLayout itself and can be cast in
    // bind; attachment happens only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveQuickpollWithGaugeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup that returns null breaks out with id set to that view. For example, a layout
    // lacking tv_deadline passes cardBox, the cast, iv_thumbnail, tv_author and
    // tv_countdown_timer, then stops there.
    missingId: {
      id = R.id.cardBox;
      LinearLayout cardBox = ViewBindings.findChildViewById(rootView, id);
      if (cardBox == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here. This happens after the
      // cardBox lookup and before any other lookup.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_countdown_timer;
      TimerTextView tvCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTimer == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_label;
      RadiusTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_point;
      RadiusTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_qualification;
      TextView tvQualification = ViewBindings.findChildViewById(rootView, id);
      if (tvQualification == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vote;
      RadiusTextView tvVote = ViewBindings.findChildViewById(rootView, id);
      if (tvVote == null) {
        break missingId;
      }

      // Unlike the other ids here, this one is written in mixed case, tv_voteCount, so the layout
      // must use that exact spelling.
      id = R.id.tv_voteCount;
      TextView tvVoteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteCount == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as content, since both fields refer to
      // it.
      return new ItemLiveQuickpollWithGaugeBinding((LinearLayout) rootView, cardBox, content,
          ivThumbnail, tvAuthor, tvCountdownTimer, tvDeadline, tvLabel, tvPoint, tvQualification,
          tvTitle, tvVote, tvVoteCount);
    }
    // Resolves the failing id to its full resource name, such as one ending in id/tv_voteCount,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
