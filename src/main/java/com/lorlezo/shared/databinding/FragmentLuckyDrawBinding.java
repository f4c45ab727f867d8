/*
 * Binds fragment_lucky_draw, whose root is a RelativeLayout, to thirteen typed descendants. These
 * include a GridView, a RecyclerView, an XNestedScrollView, RadiusTextView and DotTextView
 * widgets, a SmartShapeButton and plain text and image views. inflate builds the tree and routes
 * its root through bind, which is the single place that resolves ids. bind checks the thirteen ids
 * in a fixed sequence and returns a binding holding all of them when every lookup succeeds;
 * otherwise it throws, naming the first failure. Fields are final and set once, so a binding
 * reflects the tree as it was at bind time.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.DotTextView;
import com.lorlezo.shared.widget.SmartShapeButton;
import com.lorlezo.shared.widget.XNestedScrollView;

public final class FragmentLuckyDrawBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type without a cast; bind's cast fails if the
   * layout root changes type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final XNestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * tvCheckIn and tvSurvey are RadiusTextView, and tvDraw is a SmartShapeButton despite its tv
   * prefix. Each field type must match its layout element, or bind throws ClassCastException at
   * the assignment.
   */
  @NonNull
  public final RadiusTextView tvCheckIn;

  @NonNull
  public final SmartShapeButton tvDraw;

  @NonNull
  public final TextView tvImportantNote;

  /**
   * The two note fields come from the separate ids tv_note_content_1 and tv_note_content_2, and
   * each is required on its own.
   */
  @NonNull
  public final DotTextView tvNoteContent1;

  @NonNull
  public final DotTextView tvNoteContent2;

  @NonNull
  public final RadiusTextView tvSurvey;

  @NonNull
  public final TextView tvTicketNumber;

  @NonNull
  public final TextView tvTitle;

  private FragmentLuckyDrawBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout frame, @NonNull GridView gridView, @NonNull ImageView ivThumbnail,
      @NonNull XNestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull RadiusTextView tvCheckIn, @NonNull SmartShapeButton tvDraw,
      @NonNull TextView tvImportantNote, @NonNull DotTextView tvNoteContent1,
      @NonNull DotTextView tvNoteContent2, @NonNull RadiusTextView tvSurvey,
      @NonNull TextView tvTicketNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frame = frame;
    this.gridView = gridView;
    this.ivThumbnail = ivThumbnail;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.tvCheckIn = tvCheckIn;
    this.tvDraw = tvDraw;
    this.tvImportantNote = tvImportantNote;
    this.tvNoteContent1 = tvNoteContent1;
    this.tvNoteContent2 = tvNoteContent2;
    this.tvSurvey = tvSurvey;
    this.tvTicketNumber = tvTicketNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckyDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckyDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Because attachToRoot is false, the returned view
    // is the layout root, which bind then casts to RelativeLayout; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_lucky_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckyDrawBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one, so a break leaves it pointing
    // at the first missing view. If tv_survey and tv_title are both absent, the exception names
    // tv_survey, the eleventh check, and tv_title is never tried.
    missingId: {
      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      XNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      RadiusTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_draw;
      SmartShapeButton tvDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw == null) {
        break missingId;
      }

      id = R.id.tv_important_note;
      TextView tvImportantNote = ViewBindings.findChildViewById(rootView, id);
      if (tvImportantNote == null) {
        break missingId;
      }

      id = R.id.tv_note_content_1;
      DotTextView tvNoteContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent1 == null) {
        break missingId;
      }

      id = R.id.tv_note_content_2;
      DotTextView tvNoteContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent2 == null) {
        break missingId;
      }

      id = R.id.tv_survey;
      RadiusTextView tvSurvey = ViewBindings.findChildViewById(rootView, id);
      if (tvSurvey == null) {
        break missingId;
      }

      id = R.id.tv_ticket_number;
      TextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every required view was found, so the constructor receives thirteen non-null children plus
      // the cast root.
      return new FragmentLuckyDrawBinding((RelativeLayout) rootView, frame, gridView, ivThumbnail,
          nestedScrollView, recyclerView, tvCheckIn, tvDraw, tvImportantNote, tvNoteContent1,
          tvNoteContent2, tvSurvey, tvTicketNumber, tvTitle);
    }
    // Converts the failing int id back to its resource name, such as package:id/gridView, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
