/*
 * Binds the agreement popup's views to typed fields. inflate builds the popup layout and passes
 * its root to bind. bind resolves twelve children in a fixed order: the bottom view, three content
 * texts, four digit texts, the agree and disagree buttons, the terms text and the title. Only when
 * every lookup succeeds is the root cast to RadiusRelativeLayout and the binding built. A missing
 * child aborts at the first gap with an exception naming that id. The fields are final, so the
 * object is a fixed set of references into one view tree.
 */
package com.lorlezo.mobile.zanli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.shared.widget.HyperTextView;

public final class PopupAgreementBinding implements ViewBinding {
  @NonNull
  public final RadiusRelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View botInd;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView digit1;

  @NonNull
  public final TextView digit2;

  @NonNull
  public final TextView digit3;

  @NonNull
  public final TextView digit4;

  @NonNull
  public final RadiusTextView tvAgree;

  @NonNull
  public final RadiusTextView tvDisagree;

  /**
   * The lookup result is assigned to this declared type. A view of another class under
   * tv_termsofuse raises ClassCastException in bind instead of the missing-view exception.
   */
  @NonNull
  public final HyperTextView tvTermsofuse;

  @NonNull
  public final TextView tvTitle;

  public PopupAgreementBinding(@NonNull RadiusRelativeLayout rootView, @NonNull View botInd,
      @NonNull TextView content1, @NonNull TextView content2, @NonNull TextView content3,
      @NonNull TextView digit1, @NonNull TextView digit2, @NonNull TextView digit3,
      @NonNull TextView digit4, @NonNull RadiusTextView tvAgree, @NonNull RadiusTextView tvDisagree,
      @NonNull HyperTextView tvTermsofuse, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.botInd = botInd;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvTermsofuse = tvTermsofuse;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RadiusRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false; the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The addView call below handles it, so a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure names the missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and only the first missing id is reported. A layout lacking
      // both digit_2 and tv_title reports digit_2.
      id = R.id.botInd;
      View botInd = ViewBindings.findChildViewById(rootView, id);
      if (botInd == null) {
        break missingId;
      }

      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content_3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.digit_1;
      TextView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit_2;
      TextView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit_3;
      TextView digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit_4;
      TextView digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      RadiusTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      RadiusTextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_termsofuse;
      HyperTextView tvTermsofuse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsofuse == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root's type is checked only here, after all twelve lookups succeed. A wrong root class
      // therefore surfaces as ClassCastException only when every child is present.
      return new PopupAgreementBinding((RadiusRelativeLayout) rootView, botInd, content1, content2,
          content3, digit1, digit2, digit3, digit4, tvAgree, tvDisagree, tvTermsofuse, tvTitle);
    }
    // Turns the numeric id of the failed lookup into its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
