/*
 * Wraps an inflated quick-poll banner layout and looks up its card box, image, four text views and
 * vote button once, so callers reach them as typed final fields instead of repeating lookups. Both
 * inflate overloads build the tree from R.layout.item_suggest_live_quickpoll_banner_with_gauge and
 * pass it to bind. bind either returns a fully populated instance or throws, so a half-filled
 * binding is never built. The root must be a LinearLayout, and it also serves as the content
 * field.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class ItemSuggestLiveQuickpollBannerWithGaugeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and it is the same object that bind assigns to content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardBox;

  /**
   * Not a separate child: bind assigns the root LinearLayout itself to this field.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvQualification;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SmartShapeButton tvVote;

  /**
   * Private, so instances come only from bind, which has already checked that each child view
   * exists.
   */
  private ItemSuggestLiveQuickpollBannerWithGaugeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cardBox, @NonNull LinearLayout content, @NonNull ImageView image,
      @NonNull TextView tvAuthor, @NonNull TextView tvQualification, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull SmartShapeButton tvVote) {
    this.rootView = rootView;
    this.cardBox = cardBox;
    this.content = content;
    this.image = image;
    this.tvAuthor = tvAuthor;
    this.tvQualification = tvQualification;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvVote = tvVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestLiveQuickpollBannerWithGaugeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestLiveQuickpollBannerWithGaugeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so inflate returns the inflated view itself rather
    // than the parent, while parent still supplies layout params; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_suggest_live_quickpoll_banner_with_gauge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestLiveQuickpollBannerWithGaugeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found; for
    // example, if tv_author is absent, the break leaves id equal to R.id.tv_author and the
    // exception reports that resource.
    int id;
    missingId: {
      id = R.id.cardBox;
      RelativeLayout cardBox = ViewBindings.findChildViewById(rootView, id);
      if (cardBox == null) {
        break missingId;
      }

      // Taken by cast with no lookup; a root that is not a LinearLayout throws ClassCastException
      // here, after cardBox has already been found.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_qualification;
      TextView tvQualification = ViewBindings.findChildViewById(rootView, id);
      if (tvQualification == null) {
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

      id = R.id.tv_vote;
      SmartShapeButton tvVote = ViewBindings.findChildViewById(rootView, id);
      if (tvVote == null) {
        break missingId;
      }

      return new ItemSuggestLiveQuickpollBannerWithGaugeBinding((LinearLayout) rootView, cardBox,
          content, image, tvAuthor, tvQualification, tvSubtitle, tvTitle, tvVote);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
