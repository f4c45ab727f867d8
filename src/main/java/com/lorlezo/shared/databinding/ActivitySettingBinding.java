/*
 * Gives the settings screen typed references to its root, toolbar, five rows and a view stub.
 * inflate reads R.layout.activity_setting and hands the root to bind, which looks up the seven
 * children one after another and builds the binding once all are present. The stub reference is
 * valid only until something inflates it, since ViewStub then replaces itself in the hierarchy
 * with the inflated view.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlezo.shared.widget.CatalogueView;
import com.lorlezo.shared.widget.NavigationToolbar;
import com.lorlezo.shared.R;

/**
 * Binds activity_setting: the toolbar, the settings rows and the stub an app fills with its own row
 * (the ICP filing in zanli).
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.catalogueLogout, the same camel-case id the account page uses, so both
   * layouts must keep that spelling.
   */
  @NonNull
  public final CatalogueView catalogueLogout;

  @NonNull
  public final CatalogueView catalogueDeleteAccount;

  @NonNull
  public final CatalogueView catalogueLink;

  @NonNull
  public final CatalogueView catalogueNotification;

  @NonNull
  public final CatalogueView catalogueVersion;

  @NonNull
  public final NavigationToolbar navigationToolbar;

  /**
   * Only the stub's presence is checked; the layout it later holds is not bound here.
   */
  @NonNull
  public final ViewStub viewStubIcp;

  /**
   * Private: bind is the only way in, and it passes every view non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull CatalogueView catalogueLogout, @NonNull CatalogueView catalogueDeleteAccount, @NonNull CatalogueView catalogueLink, @NonNull CatalogueView catalogueNotification, @NonNull CatalogueView catalogueVersion, @NonNull NavigationToolbar navigationToolbar, @NonNull ViewStub viewStubIcp) {
    this.rootView = rootView;
    this.catalogueLogout = catalogueLogout;
    this.catalogueDeleteAccount = catalogueDeleteAccount;
    this.catalogueLink = catalogueLink;
    this.catalogueNotification = catalogueNotification;
    this.catalogueVersion = catalogueVersion;
    this.navigationToolbar = navigationToolbar;
    this.viewStubIcp = viewStubIcp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects, while a
    // non-null parent still supplies its layout params. attachToParent true then adds the root by
    // hand and requires a parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the exception can name the failing one. For example, if
    // only viewStub_icp is missing, the first six lookups pass and the message ends with that
    // entry.
    int id;
    missingId: {
      id = R.id.catalogueLogout;
      CatalogueView catalogueLogout = ViewBindings.findChildViewById(rootView, id);
      if (catalogueLogout == null) {
        break missingId;
      }

      id = R.id.catalogue_delete_account;
      CatalogueView catalogueDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (catalogueDeleteAccount == null) {
        break missingId;
      }

      id = R.id.catalogue_link;
      CatalogueView catalogueLink = ViewBindings.findChildViewById(rootView, id);
      if (catalogueLink == null) {
        break missingId;
      }

      id = R.id.catalogue_notification;
      CatalogueView catalogueNotification = ViewBindings.findChildViewById(rootView, id);
      if (catalogueNotification == null) {
        break missingId;
      }

      id = R.id.catalogue_version;
      CatalogueView catalogueVersion = ViewBindings.findChildViewById(rootView, id);
      if (catalogueVersion == null) {
        break missingId;
      }

      id = R.id.navigation_toolbar;
      NavigationToolbar navigationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbar == null) {
        break missingId;
      }

      id = R.id.viewStub_icp;
      ViewStub viewStubIcp = ViewBindings.findChildViewById(rootView, id);
      if (viewStubIcp == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type fails here with a
      // ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, catalogueLogout, catalogueDeleteAccount, catalogueLink, catalogueNotification, catalogueVersion, navigationToolbar, viewStubIcp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
