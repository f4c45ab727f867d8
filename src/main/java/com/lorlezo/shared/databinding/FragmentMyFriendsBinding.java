/*
 * Wraps the fragment_my_friends layout. inflate loads it and optionally attaches it, and bind
 * resolves sixteen child views beneath the RelativeLayout root: a Banner, an IndicatorView, an
 * EditText, a MaterialLinearLayout, six TextViews and three ViewStubs among them. All sixteen are
 * required. The lookups run in a fixed order, and the first one missing ends bind with a
 * NullPointerException naming its id. A returned binding therefore holds a non-null reference in
 * every public field, fixed for its lifetime.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.IndicatorView;
import com.lorlezo.shared.widget.MaterialLinearLayout;
import com.youth.banner.Banner;

/**
 * Binds fragment_my_friends: the how-to banner with its indicator and step texts, the stubs for the
 * invitation code (or how to get one) and the friends list, and the inviter section with its code input.
 */
public final class FragmentMyFriendsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout to match the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RadiusTextView btnSubmit;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final MaterialLinearLayout llInput;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout sectionInviter;

  @NonNull
  public final TextView sectionInviterTitle;

  @NonNull
  public final TextView tvInputTips;

  @NonNull
  public final TextView tvInviter;

  @NonNull
  public final TextView tvRewardInfo;

  @NonNull
  public final TextView tvStepSubtitle;

  @NonNull
  public final TextView tvStepTitle;

  /**
   * The stubs are held as the ViewStub objects found at bind time. Once a stub is inflated it
   * removes itself from its parent, so these fields keep pointing at the stub, not at the layout
   * that takes its place.
   */
  @NonNull
  public final ViewStub viewStubHowGetInvitationCode;

  @NonNull
  public final ViewStub viewStubInvitationCode;

  @NonNull
  public final ViewStub viewStubMyFriends;

  /**
   * Six parameters are TextView and three are ViewStub, so reordering any of them here or in the
   * call from bind would still compile and attach fields to the wrong views. Keep both lists in
   * the same order.
   */
  private FragmentMyFriendsBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner, @NonNull RadiusTextView btnSubmit, @NonNull EditText etCode, @NonNull IndicatorView indicator, @NonNull MaterialLinearLayout llInput, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout sectionInviter, @NonNull TextView sectionInviterTitle, @NonNull TextView tvInputTips, @NonNull TextView tvInviter, @NonNull TextView tvRewardInfo, @NonNull TextView tvStepSubtitle, @NonNull TextView tvStepTitle, @NonNull ViewStub viewStubHowGetInvitationCode, @NonNull ViewStub viewStubInvitationCode, @NonNull ViewStub viewStubMyFriends) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.indicator = indicator;
    this.llInput = llInput;
    this.nestedScrollView = nestedScrollView;
    this.sectionInviter = sectionInviter;
    this.sectionInviterTitle = sectionInviterTitle;
    this.tvInputTips = tvInputTips;
    this.tvInviter = tvInviter;
    this.tvRewardInfo = tvRewardInfo;
    this.tvStepSubtitle = tvStepSubtitle;
    this.tvStepTitle = tvStepTitle;
    this.viewStubHowGetInvitationCode = viewStubHowGetInvitationCode;
    this.viewStubInvitationCode = viewStubInvitationCode;
    this.viewStubMyFriends = viewStubMyFriends;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no parent-derived layout
    // params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_my_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so after a break id names the one view not found. If
    // viewStub_my_friends is the only missing view, fifteen lookups succeed and the message names
    // it.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      RadiusTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_input;
      MaterialLinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.section_inviter;
      LinearLayout sectionInviter = ViewBindings.findChildViewById(rootView, id);
      if (sectionInviter == null) {
        break missingId;
      }

      id = R.id.section_inviter_title;
      TextView sectionInviterTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionInviterTitle == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.tv_inviter;
      TextView tvInviter = ViewBindings.findChildViewById(rootView, id);
      if (tvInviter == null) {
        break missingId;
      }

      id = R.id.tv_reward_info;
      TextView tvRewardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardInfo == null) {
        break missingId;
      }

      id = R.id.tv_step_subtitle;
      TextView tvStepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // Binding a tree that is already in use needs these stubs still in place. An inflated
      // ViewStub removes itself from its parent, so a later bind over the same tree would no
      // longer find that stub.
      id = R.id.viewStub_how_get_invitation_code;
      ViewStub viewStubHowGetInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHowGetInvitationCode == null) {
        break missingId;
      }

      id = R.id.viewStub_invitation_code;
      ViewStub viewStubInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (viewStubInvitationCode == null) {
        break missingId;
      }

      id = R.id.viewStub_my_friends;
      ViewStub viewStubMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (viewStubMyFriends == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a RelativeLayout.
      return new FragmentMyFriendsBinding((RelativeLayout) rootView, banner, btnSubmit, etCode, indicator, llInput, nestedScrollView, sectionInviter, sectionInviterTitle, tvInputTips, tvInviter, tvRewardInfo, tvStepSubtitle, tvStepTitle, viewStubHowGetInvitationCode, viewStubInvitationCode, viewStubMyFriends);
    }
    // getResourceName makes the failing id readable, so the exception message shows the view's
    // resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
