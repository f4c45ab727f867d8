/*
 * Gives typed access to the view_header_scan_note layout: a ConstraintLayout root holding an
 * ImageView and two TextViews. inflate inflates the layout without attaching it, attaches it by
 * hand if asked, and then calls bind. bind looks up img_bg, subtitle_scan_note and title_scan_note
 * in that order and throws a NullPointerException naming the first one that is absent. So every
 * instance it returns has all three fields non-null.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;

public final class ViewHeaderScanNoteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so a layout with another root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView subtitleScanNote;

  @NonNull
  public final TextView titleScanNote;

  private ViewHeaderScanNoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull TextView subtitleScanNote, @NonNull TextView titleScanNote) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.subtitleScanNote = subtitleScanNote;
    this.titleScanNote = titleScanNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderScanNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderScanNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, not the parent, and bind
    // needs exactly that view. A parent given here only supplies layout params.
    View root = inflater.inflate(R.layout.view_header_scan_note, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderScanNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so after a break it holds the ID that was missing. For
    // example, if subtitle_scan_note is absent, title_scan_note is never checked and the message
    // names subtitle_scan_note.
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.subtitle_scan_note;
      TextView subtitleScanNote = ViewBindings.findChildViewById(rootView, id);
      if (subtitleScanNote == null) {
        break missingId;
      }

      id = R.id.title_scan_note;
      TextView titleScanNote = ViewBindings.findChildViewById(rootView, id);
      if (titleScanNote == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new ViewHeaderScanNoteBinding((ConstraintLayout) rootView, imgBg, subtitleScanNote,
          titleScanNote);
    }
    // getResourceName turns the numeric ID into its resource name for the message. If the ID does
    // not resolve, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
