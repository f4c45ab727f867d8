/*
 * Binds fragment_login_by_verification: a LinearLayout root holding two SmartShapeButtons, a
 * MaterialLinearLayout and a MaterialConstraintLayout container, two EditTexts, a TextView and two
 * ViewStubs. inflate creates the tree and passes the root to bind. bind checks nine ids in order
 * and returns a binding only when every one resolves; otherwise it throws for the first absent id.
 * The binding cannot change after construction and keeps only view references.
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
import com.lorlezo.shared.widget.MaterialConstraintLayout;
import com.lorlezo.shared.widget.MaterialLinearLayout;
import com.lorlezo.shared.widget.SmartShapeButton;

public final class FragmentLoginByVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartShapeButton btnGetCode;

  @NonNull
  public final SmartShapeButton btnLogin;

  @NonNull
  public final MaterialLinearLayout codeContainer;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etIdentity;

  /**
   * Here identity_container is a MaterialConstraintLayout, whereas the password layout binds the
   * same id as a MaterialLinearLayout. The type must match this layout's element, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialConstraintLayout identityContainer;

  /**
   * Both stub fields refer to ViewStub placeholders. ViewStub.inflate removes a stub from its
   * parent, so bind must run while the stubs are still in the tree.
   */
  @NonNull
  public final ViewStub regionStub;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final ViewStub viewStub;

  private FragmentLoginByVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull SmartShapeButton btnGetCode, @NonNull SmartShapeButton btnLogin,
      @NonNull MaterialLinearLayout codeContainer, @NonNull EditText etCode,
      @NonNull EditText etIdentity, @NonNull MaterialConstraintLayout identityContainer,
      @NonNull ViewStub regionStub, @NonNull TextView tvTimer, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.codeContainer = codeContainer;
    this.etCode = etCode;
    this.etIdentity = etIdentity;
    this.identityContainer = identityContainer;
    this.regionStub = regionStub;
    this.tvTimer = tvTimer;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginByVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent. This
    // keeps bind's cast to LinearLayout valid; attaching is then done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_by_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, and a null result breaks to the throw with that id. If et_code
    // and tv_timer are both absent, et_code is reported, since it is checked fourth and tv_timer
    // eighth.
    missingId: {
      id = R.id.btn_getCode;
      SmartShapeButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      SmartShapeButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.code_container;
      MaterialLinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_identity;
      EditText etIdentity = ViewBindings.findChildViewById(rootView, id);
      if (etIdentity == null) {
        break missingId;
      }

      id = R.id.identity_container;
      MaterialConstraintLayout identityContainer = ViewBindings.findChildViewById(rootView, id);
      if (identityContainer == null) {
        break missingId;
      }

      id = R.id.regionStub;
      ViewStub regionStub = ViewBindings.findChildViewById(rootView, id);
      if (regionStub == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentLoginByVerificationBinding((LinearLayout) rootView, btnGetCode, btnLogin,
          codeContainer, etCode, etIdentity, identityContainer, regionStub, tvTimer, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads like Missing required view with ID: package:id/et_code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
