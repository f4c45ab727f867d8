/*
 * Binds the fragment_login_by_password layout: a LinearLayout root with a SmartShapeButton, a
 * SecurityEditText, an EditText, a MaterialLinearLayout container, two ViewStub placeholders and
 * two TextViews. Callers get an instance either from inflate, which creates the tree and delegates
 * to bind, or from bind on a tree that already exists. bind finds each view by id and either
 * returns a binding holding them all or throws for the first missing one. Nothing is kept beyond
 * the final fields set once in the constructor.
 */
package com.lorlezo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlezo.shared.R;
import com.lorlezo.shared.widget.MaterialLinearLayout;
import com.lorlezo.shared.widget.SecurityEditText;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class FragmentLoginByPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnLogin;

  @NonNull
  public final SecurityEditText editPassword;

  @NonNull
  public final EditText etIdentity;

  @NonNull
  public final MaterialLinearLayout identityContainer;

  /**
   * Holds the ViewStub itself. ViewStub.inflate removes the stub from its parent, and this
   * reference does not follow the view that replaces it.
   */
  @NonNull
  public final ViewStub regionStub;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvIdentity;

  /**
   * Like regionStub, this points to the placeholder, not to the view it inflates into.
   */
  @NonNull
  public final ViewStub viewStub;

  private FragmentLoginByPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnLogin, @NonNull SecurityEditText editPassword,
      @NonNull EditText etIdentity, @NonNull MaterialLinearLayout identityContainer,
      @NonNull ViewStub regionStub, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvIdentity, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.editPassword = editPassword;
    this.etIdentity = etIdentity;
    this.identityContainer = identityContainer;
    this.regionStub = regionStub;
    this.tvForgotPassword = tvForgotPassword;
    this.tvIdentity = tvIdentity;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the parent only supplies layout params.
    // Attaching, when asked for, happens next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login_by_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out past the return, with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.btn_login;
      SmartShapeButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_password;
      SecurityEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.et_identity;
      EditText etIdentity = ViewBindings.findChildViewById(rootView, id);
      if (etIdentity == null) {
        break missingId;
      }

      id = R.id.identity_container;
      MaterialLinearLayout identityContainer = ViewBindings.findChildViewById(rootView, id);
      if (identityContainer == null) {
        break missingId;
      }

      // bind expects both stubs to still be in the tree, because an inflated ViewStub is removed
      // from its parent and can no longer be found here as a ViewStub.
      id = R.id.regionStub;
      ViewStub regionStub = ViewBindings.findChildViewById(rootView, id);
      if (regionStub == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_identity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLoginByPasswordBinding((LinearLayout) rootView, btnLogin, editPassword,
          etIdentity, identityContainer, regionStub, tvForgotPassword, tvIdentity, viewStub);
    }
    // A missing id ends in a NullPointerException with the readable resource name, for example
    // package:id/tv_forgot_password when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
