/*
 * Inflates or wraps the activity_pdf layout and exposes typed references to its toolbar, PDF view
 * and progress bar. Both inflate overloads end in bind. bind looks up each child by id and builds
 * the binding only when all three are found. Otherwise it throws, naming the first id that was not
 * found. Callers pass getRoot to setContentView and then use the public fields.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.rajat.pdfviewer.PdfRendererView;
import com.lorlezo.mobile.zanli.R;

/**
 * Binds activity_pdf: the toolbar, the PDF page view and the progress bar over it.
 */
public final class ActivityPdfBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot; bind casts the given view to LinearLayout to fill
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NavigationToolbar toolbar;

  private ActivityPdfBinding(@NonNull LinearLayout rootView, @NonNull PdfRendererView pdfView, @NonNull ProgressBar progressBar, @NonNull NavigationToolbar toolbar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root and not the parent;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPdfBinding((LinearLayout) rootView, pdfView, progressBar, toolbar);
    }
    // Lookups go pdfView, progressBar, toolbar; if only progressBar is absent, the message ends
    // with its full resource name, in the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
