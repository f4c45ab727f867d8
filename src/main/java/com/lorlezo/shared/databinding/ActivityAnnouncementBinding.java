/*
 * Gives typed access to the views of the announcement layout, so callers can use them without
 * their own ID lookups. Callers get an instance from inflate, which builds the view tree from
 * R.layout.activity_announcement and passes its root to bind. They can also call bind directly on
 * a tree that already exists. bind finds eighteen child views by ID and only then calls the
 * private constructor, so a returned instance never holds a null field. If any ID is absent, no
 * instance is made and a NullPointerException names the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.GradientImageView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Each instance is immutable: every field is final and is assigned once in the constructor.
 */
public final class ActivityAnnouncementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TagFlowLayout flowLayout;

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

  @NonNull
  public final TextView tvEventPeriod;

  @NonNull
  public final TextView tvEventPeriodTitle;

  @NonNull
  public final RadiusTextView tvHowToParticipate;

  @NonNull
  public final SmartShapeButton tvNext;

  @NonNull
  public final RadiusTextView tvRewardInfo;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWinnerAnnouncementDate;

  @NonNull
  public final TextView tvWinnerAnnouncementDateTitle;

  /**
   * Private, so bind is the only way in, and bind calls it only after all eighteen lookups have
   * succeeded. The arguments are stored as given, with no further checks.
   */
  private ActivityAnnouncementBinding(@NonNull RelativeLayout rootView, @NonNull TextView divider,
      @NonNull TagFlowLayout flowLayout, @NonNull GradientImageView ivThumbnail,
      @NonNull LinearLayout llImportantNotes, @NonNull NavigationToolbar navigationToolbar,
      @NonNull XNestedScrollView nestedScrollView, @NonNull RadiusTextView pillHowToParticipate,
      @NonNull RadiusTextView pillRewards, @NonNull View statusBarPlaceholder,
      @NonNull TextView tvEventPeriod, @NonNull TextView tvEventPeriodTitle,
      @NonNull RadiusTextView tvHowToParticipate, @NonNull SmartShapeButton tvNext,
      @NonNull RadiusTextView tvRewardInfo, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWinnerAnnouncementDate,
      @NonNull TextView tvWinnerAnnouncementDateTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.flowLayout = flowLayout;
    this.ivThumbnail = ivThumbnail;
    this.llImportantNotes = llImportantNotes;
    this.navigationToolbar = navigationToolbar;
    this.nestedScrollView = nestedScrollView;
    this.pillHowToParticipate = pillHowToParticipate;
    this.pillRewards = pillRewards;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvEventPeriod = tvEventPeriod;
    this.tvEventPeriodTitle = tvEventPeriodTitle;
    this.tvHowToParticipate = tvHowToParticipate;
    this.tvNext = tvNext;
    this.tvRewardInfo = tvRewardInfo;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvWinnerAnnouncementDate = tvWinnerAnnouncementDate;
    this.tvWinnerAnnouncementDateTitle = tvWinnerAnnouncementDateTitle;
  }

  /**
   * Returns the same view that bind received, cast to RelativeLayout. The return type is narrower
   * than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root element's layout_ attributes have no parent to build
   * LayoutParams from.
   */
  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only to build the root's LayoutParams, and attaching is done separately. It must
   * be non-null when attachToParent is true, or parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.activity_announcement, parent, false);
    // The root is added before bind runs, so if bind throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast before the constructor call throws a
   * ClassCastException. That cast happens only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityAnnouncementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block can only be left by a break, because its last statement returns. Code
    // after the block therefore runs only when a lookup has returned null.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. For
      // example, if divider is found but flowLayout is not, id equals R.id.flowLayout when control
      // reaches the throw.
      id = R.id.divider;
      // ViewBindings.findChildViewById searches inside rootView and returns null rather than
      // throwing when nothing matches.
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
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

      id = R.id.statusBarPlaceholder;
      // Looked up as a plain View, so a view of any class with this ID satisfies the check.
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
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

      // All locals are non-null here, which is what lets the constructor skip its own checks.
      return new ActivityAnnouncementBinding((RelativeLayout) rootView, divider, flowLayout,
          ivThumbnail, llImportantNotes, navigationToolbar, nestedScrollView, pillHowToParticipate,
          pillRewards, statusBarPlaceholder, tvEventPeriod, tvEventPeriodTitle, tvHowToParticipate,
          tvNext, tvRewardInfo, tvSubtitle, tvTitle, tvWinnerAnnouncementDate,
          tvWinnerAnnouncementDateTitle);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, so the message names
    // the view in readable form. It throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, with no partial binding returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
