/*
 * Gives the account page typed references to its root plus seventeen child views. inflate reads
 * R.layout.activity_my_account and passes the root to bind, which looks the children up one at a
 * time in a fixed order. It builds the binding only when every child is found, and all fields are
 * final and set once in the constructor. The viewStub field holds the stub itself: once the stub
 * is inflated, ViewStub removes itself from the hierarchy and the returned view takes its place,
 * so this reference then no longer points at a shown view.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlezo.shared.widget.CatalogueView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.R;

/**
 * Binds activity_my_account: the member's avatar and name with their edit buttons, the shortcuts
 * (check-in, tickets, friends), the account rows and the stub an app fills with its payout account row.
 */
public final class ActivityMyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.catalogueLogout, a camel-case id unlike the snake-case ids of the other rows,
   * so a layout rename must keep that exact spelling.
   */
  @NonNull
  public final CatalogueView catalogueLogout;

  @NonNull
  public final CatalogueView catalogueBank;

  @NonNull
  public final CatalogueView catalogueEmail;

  @NonNull
  public final CatalogueView catalogueMobile;

  @NonNull
  public final CatalogueView catalogueMyMessage;

  @NonNull
  public final CatalogueView catalogueSetting;

  @NonNull
  public final CatalogueView catalogueStore;

  @NonNull
  public final CatalogueView catalogueSupport;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEditPhoto;

  @NonNull
  public final ImageView ivEditUsername;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  /**
   * Each shortcut is typed TextView. The layout may use any TextView subclass, while any other
   * view type under this id fails in bind with a ClassCastException.
   */
  @NonNull
  public final TextView rbCheckIn;

  @NonNull
  public final TextView rbMyFriends;

  @NonNull
  public final TextView rbTicket;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only the stub's own id is checked; whatever layout later fills it is not part of this binding.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * Private, so instances come only through bind, which passes every argument non-null.
   */
  private ActivityMyAccountBinding(@NonNull LinearLayout rootView, @NonNull CatalogueView catalogueLogout, @NonNull CatalogueView catalogueBank, @NonNull CatalogueView catalogueEmail, @NonNull CatalogueView catalogueMobile, @NonNull CatalogueView catalogueMyMessage, @NonNull CatalogueView catalogueSetting, @NonNull CatalogueView catalogueStore, @NonNull CatalogueView catalogueSupport, @NonNull ImageView ivAvatar, @NonNull ImageView ivEditPhoto, @NonNull ImageView ivEditUsername, @NonNull NavigationToolbar navigationToolbar, @NonNull TextView rbCheckIn, @NonNull TextView rbMyFriends, @NonNull TextView rbTicket, @NonNull TextView tvUsername, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.catalogueLogout = catalogueLogout;
    this.catalogueBank = catalogueBank;
    this.catalogueEmail = catalogueEmail;
    this.catalogueMobile = catalogueMobile;
    this.catalogueMyMessage = catalogueMyMessage;
    this.catalogueSetting = catalogueSetting;
    this.catalogueStore = catalogueStore;
    this.catalogueSupport = catalogueSupport;
    this.ivAvatar = ivAvatar;
    this.ivEditPhoto = ivEditPhoto;
    this.ivEditUsername = ivEditUsername;
    this.navigationToolbar = navigationToolbar;
    this.rbCheckIn = rbCheckIn;
    this.rbMyFriends = rbMyFriends;
    this.rbTicket = rbTicket;
    this.tvUsername = tvUsername;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach; the root then gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects, while a
    // non-null parent still supplies its layout params. attachToParent true then adds the root by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // bind checks the children in declaration order and stops at the first missing one. For
    // example, with every catalogue row present but iv_avatar absent, id holds R.id.iv_avatar at
    // the break and the message names that entry.
    int id;
    missingId: {
      id = R.id.catalogueLogout;
      CatalogueView catalogueLogout = ViewBindings.findChildViewById(rootView, id);
      if (catalogueLogout == null) {
        break missingId;
      }

      id = R.id.catalogue_bank;
      CatalogueView catalogueBank = ViewBindings.findChildViewById(rootView, id);
      if (catalogueBank == null) {
        break missingId;
      }

      id = R.id.catalogue_email;
      CatalogueView catalogueEmail = ViewBindings.findChildViewById(rootView, id);
      if (catalogueEmail == null) {
        break missingId;
      }

      id = R.id.catalogue_mobile;
      CatalogueView catalogueMobile = ViewBindings.findChildViewById(rootView, id);
      if (catalogueMobile == null) {
        break missingId;
      }

      id = R.id.catalogue_my_message;
      CatalogueView catalogueMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (catalogueMyMessage == null) {
        break missingId;
      }

      id = R.id.catalogue_setting;
      CatalogueView catalogueSetting = ViewBindings.findChildViewById(rootView, id);
      if (catalogueSetting == null) {
        break missingId;
      }

      id = R.id.catalogue_store;
      CatalogueView catalogueStore = ViewBindings.findChildViewById(rootView, id);
      if (catalogueStore == null) {
        break missingId;
      }

      id = R.id.catalogue_support;
      CatalogueView catalogueSupport = ViewBindings.findChildViewById(rootView, id);
      if (catalogueSupport == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_edit_photo;
      ImageView ivEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPhoto == null) {
        break missingId;
      }

      id = R.id.iv_edit_username;
      ImageView ivEditUsername = ViewBindings.findChildViewById(rootView, id);
      if (ivEditUsername == null) {
        break missingId;
      }

      // Looked up by R.id.navigation_toolbar, the snake-case id; the message, message-content and
      // notification bindings use R.id.navigationToolbar instead.
      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.rb_check_in;
      TextView rbCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckIn == null) {
        break missingId;
      }

      id = R.id.rb_my_friends;
      TextView rbMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (rbMyFriends == null) {
        break missingId;
      }

      id = R.id.rb_ticket;
      TextView rbTicket = ViewBindings.findChildViewById(rootView, id);
      if (rbTicket == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new ActivityMyAccountBinding((LinearLayout) rootView, catalogueLogout, catalogueBank, catalogueEmail, catalogueMobile, catalogueMyMessage, catalogueSetting, catalogueStore, catalogueSupport, ivAvatar, ivEditPhoto, ivEditUsername, navigationToolbar, rbCheckIn, rbMyFriends, rbTicket, tvUsername, viewStub);
    }
    // getResourceName yields the full package:type/entry name of the failing id, and the error is
    // raised as a NullPointerException rather than a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
