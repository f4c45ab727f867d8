/*
 * Signs a user in with account and password. initListeners finds the views, attaches this view to
 * the presenter and prefills the account with the stored "user_account". Tapping login disables
 * the button, shows a progress dialog, records LOGIN_TYPE as ACCOUNT and passes the raw field text
 * to presenter.login. Other taps open password reset or verification-code login with slide
 * animations. navigateToMain replaces the whole task, and trackAccountLoginEvent reports a login
 * event through AppsFlyer.
 */
package com.lorlezo.mobile.zanli.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseActivity;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.widget.IconFontTextView;

import unnamed.LoginByPasswordPresenter;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.LoginByPasswordView;
import unnamed.LoginType;

public class LoginByPasswordActivity extends BaseActivity<LoginByPasswordPresenter> implements LoginByPasswordView {

    public EditText accountInput;
    public EditText passwordInput;
    public Button loginButton;
    public TextView forgotPasswordText;
    public IconFontTextView switchLoginTypeIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_password;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // These listeners use fields assigned in initListeners, so those lookups must run first.
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        switchLoginTypeIcon.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        accountInput = findViewById(R.id.et_login_account);
        passwordInput = findViewById(R.id.et_password_input);
        loginButton = findViewById(R.id.bt_login);
        forgotPasswordText = findViewById(R.id.tv_forgot_password);
        switchLoginTypeIcon = findViewById(R.id.tv_switch_to_verification_login);

        // The view is attached before any click can reach loginWithPassword, so presenter.login
        // always has a view to report to.
        presenter.attachView(this);

        String lastLoginUser = PreferenceStore.get("user_account", "");
        // The account is prefilled only when a non-empty value is stored. A first-time user
        // therefore sees the field's own empty state.
        if (StringUtils.isNotEmpty(lastLoginUser)) {
            accountInput.setText(lastLoginUser);
        }
    }

    public void disableLoginAndShowProgress() {
        loginButton.setEnabled(false);
        showCenteredDialog();
    }

    public void enableLoginAndHideProgress() {
        loginButton.setEnabled(true);
        dismissDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loginWithPassword() {
        // LOGIN_TYPE is written before the request is sent, so anything reading it while the login
        // is in flight already sees ACCOUNT.
        PreferenceStore.put("LOGIN_TYPE", LoginType.ACCOUNT);
        presenter.login(accountInput.getText().toString(), passwordInput.getText().toString());
    }

    @Override
    public void pre(View view) {
        // The pre hook leads to the verification-code login screen, the same target as the switch
        // icon.
        navigateToVerificationLogin();
    }

    public void navigateToVerificationLogin() {
        Intent intent = new Intent(this, LoginByVerificationActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
        // activities above it are finished, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
    }

    public void navigateToResetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Reset slides in from the left, while verification login slides in from the right.
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }

    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        //purge both activity and back stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void trackAccountLoginEvent() {
        //send login event to AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(this, "complete_account_login", null);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The button is disabled before the request so repeated taps cannot send duplicate
                // logins. Only enableLoginAndHideProgress turns it back on.
                disableLoginAndShowProgress();
                loginWithPassword();
                break;

            case R.id.tv_forgot_password:
                navigateToResetPassword();
                break;
            case R.id.tv_switch_to_verification_login:
                navigateToVerificationLogin();
                break;
        }
    }

    @Override
    public LoginByPasswordPresenter createPresenter() {
        // Assigns the field as well as returning it.
        presenter = new LoginByPasswordPresenter();
        return (LoginByPasswordPresenter) presenter;
    }
}
