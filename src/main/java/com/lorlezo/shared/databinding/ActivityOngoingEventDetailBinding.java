/*
 * Turns the activity_ongoing_event_detail layout into one object with twenty typed child views
 * under a RelativeLayout root, covering a thumbnail, pill labels, period and announcement text,
 * and a bottom button. inflate builds the tree detached, optionally adds it to a parent, and then
 * passes it to bind. bind walks the twenty ids in a fixed order and hands the views to the private
 * constructor only when all of them exist. The first gap ends the walk with a NullPointerException
 * naming that id. Callers then read the public final fields directly.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.GradientImageView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class ActivityOngoingEventDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind produces it by casting the root it is given, so
   * that root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final GradientImageView ivThumbnail;

  @NonNull
  public final LinearLayout llImportantNotes;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final RadiusTextView pillHowToParticipate;

  @NonNull
  public final RadiusTextView pillRewards;

  @NonNull
  public final View statusBarPlaceholder;

  /**
   * Held as RadiusTextView, as are both pills, tvGender, tvHowToParticipate and tvRewardInfo,
   * while the other text fields are plain TextView. Changing a widget class in the layout means
   * changing the declared type here, in the constructor, and in bind together.
   */
  @NonNull
  public final RadiusTextView tvAge;

  @NonNull
  public final TextView tvEventPeriod;

  @NonNull
  public final TextView tvEventPeriodTitle;

  @NonNull
  public final RadiusTextView tvGender;

  @NonNull
  public final RadiusTextView tvHowToParticipate;

  /**
   * Typed as SmartShapeButton, so the view with id tv_next must be of that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final SmartShapeButton tvNext;

  @NonNull
  public final RadiusTextView tvRewardInfo;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWinnerAnnouncementDate;

  @NonNull
  public final TextView tvWinnerAnnouncementDateTitle;

  /**
   * Takes all twenty-one views positionally and only stores them. It is private, so bind is the
   * single way to obtain an instance.
   */
  private ActivityOngoingEventDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout frame, @NonNull GradientImageView ivThumbnail,
      @NonNull LinearLayout llImportantNotes, @NonNull NavigationToolbar navigationToolbar,
      @NonNull XNestedScrollView nestedScrollView, @NonNull RadiusTextView pillHowToParticipate,
      @NonNull RadiusTextView pillRewards, @NonNull View statusBarPlaceholder,
      @NonNull RadiusTextView tvAge, @NonNull TextView tvEventPeriod,
      @NonNull TextView tvEventPeriodTitle, @NonNull RadiusTextView tvGender,
      @NonNull RadiusTextView tvHowToParticipate, @NonNull SmartShapeButton tvNext,
      @NonNull RadiusTextView tvRewardInfo, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSymbol, @NonNull TextView tvTitle, @NonNull TextView tvWinnerAnnouncementDate,
      @NonNull TextView tvWinnerAnnouncementDateTitle) {
    this.rootView = rootView;
    this.frame = frame;
    this.ivThumbnail = ivThumbnail;
    this.llImportantNotes = llImportantNotes;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.pillHowToParticipate = pillHowToParticipate;
    this.pillRewards = pillRewards;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvAge = tvAge;
    this.tvEventPeriod = tvEventPeriod;
    this.tvEventPeriodTitle = tvEventPeriodTitle;
    this.tvGender = tvGender;
    this.tvHowToParticipate = tvHowToParticipate;
    this.tvNext = tvNext;
    this.tvRewardInfo = tvRewardInfo;
    this.tvSubtitle = tvSubtitle;
    this.tvSymbol = tvSymbol;
    this.tvTitle = tvTitle;
    this.tvWinnerAnnouncementDate = tvWinnerAnnouncementDate;
    this.tvWinnerAnnouncementDateTitle = tvWinnerAnnouncementDateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOngoingEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOngoingEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get layout params suited to it, while the false flag defers
    // attachment to the addView below. That call requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ongoing_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOngoingEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves the failing id behind for the message after
    // the block. Successful lookups need no extra state, because construction happens inside the
    // block.
    missingId: {
      id = R.id.frame;
      // findChildViewById searches below rootView and casts the match to the declared type
      // unchecked. A null result means the id is absent; a wrong class surfaces as
      // ClassCastException here.
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      GradientImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_important_notes;
      LinearLayout llImportantNotes = ViewBindings.findChildViewById(rootView, id);
      if (llImportantNotes == null) {
        break missingId;
      }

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

      id = R.id.pill_how_to_participate;
      RadiusTextView pillHowToParticipate = ViewBindings.findChildViewById(rootView, id);
      if (pillHowToParticipate == null) {
        break missingId;
      }

      id = R.id.pill_rewards;
      RadiusTextView pillRewards = ViewBindings.findChildViewById(rootView, id);
      if (pillRewards == null) {
        break missingId;
      }

      // Declared as plain View, so any widget carrying this id satisfies the lookup; only its
      // absence fails.
      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_age;
      RadiusTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_event_period;
      TextView tvEventPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPeriod == null) {
        break missingId;
      }

      id = R.id.tv_event_period_title;
      TextView tvEventPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      RadiusTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_how_to_participate;
      RadiusTextView tvHowToParticipate = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToParticipate == null) {
        break missingId;
      }

      id = R.id.tv_next;
      SmartShapeButton tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_reward_info;
      RadiusTextView tvRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardInfo == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_winner_announcement_date;
      TextView tvWinnerAnnouncementDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerAnnouncementDate == null) {
        break missingId;
      }

      id = R.id.tv_winner_announcement_date_title;
      TextView tvWinnerAnnouncementDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerAnnouncementDateTitle == null) {
        break missingId;
      }

      // Arguments are matched by position. Many neighbours share a type, such as tvEventPeriod and
      // tvEventPeriodTitle, or the RadiusTextView pills, so swapping two of them would still
      // compile but would bind the wrong views. Keep this order in step with the constructor.
      return new ActivityOngoingEventDetailBinding((RelativeLayout) rootView, frame, ivThumbnail,
          llImportantNotes, navigationToolbar, nestedScrollView, pillHowToParticipate, pillRewards,
          statusBarPlaceholder, tvAge, tvEventPeriod, tvEventPeriodTitle, tvGender,
          tvHowToParticipate, tvNext, tvRewardInfo, tvSubtitle, tvSymbol, tvTitle,
          tvWinnerAnnouncementDate, tvWinnerAnnouncementDateTitle);
    }
    // For example, if tv_subtitle is missing, fifteen lookups succeed, the sixteenth breaks, and
    // the message names tv_subtitle; tv_symbol, tv_title and both winner announcement views are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
