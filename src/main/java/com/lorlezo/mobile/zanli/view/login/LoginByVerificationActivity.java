/*
 * The main sign-in screen, offering verification-code login by phone or email, device login,
 * third-party login through presenter.loginByWechat, and links to password login and the
 * regulations page. Most actions require agreementCheckBox to be checked; otherwise they show a
 * reminder toast instead. isLoginInputValid combines the agreement, account and code, and it is
 * re-checked from both text watchers and from agreement clicks. Shared state is the single
 * countDownTimer and isDeviceLoginAvailable, which blocks repeated device-login taps until
 * resetDeviceLogin. At startup a stored login is restored through the presenter, and each resume
 * consumes a "needLogin" flag to jump to MainActivity.
 */
package com.lorlezo.mobile.zanli.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseActivity;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.WebViewActivity;

import java.util.HashMap;

import unnamed.UpdateChecker;
import unnamed.LoginByVerificationPresenter;
import unnamed.PreferenceStore;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import unnamed.LoginByVerificationView;
import unnamed.LoginType;

public class LoginByVerificationActivity extends BaseActivity<LoginByVerificationPresenter> implements LoginByVerificationView {
    public EditText accountInput;
    public EditText codeInput;
    public Button loginButton;
    public Button wechatLoginButton;
    public Button sendCodeButton;
    public Button countdownButton;
    public TextView passwordLoginText;
    public TextView deviceLoginText;
    public TextView regulationsText;
    public CheckBox agreementCheckBox;
    public CountDownTimer countDownTimer;

    /**
     * True at start. startDeviceLogin sets it false and resetDeviceLogin sets it true; while it is
     * false, tapping device login shows the agreement toast instead.
     */
    public Boolean isDeviceLoginAvailable = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_verification;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Login starts disabled and is only enabled once isLoginInputValid holds.
        loginButton.setEnabled(false);

        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordLoginText.setOnClickListener(this);
        deviceLoginText.setOnClickListener(this);
        regulationsText.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //验证是否有值 来开放按钮点击
                if (CommonUtils.isEmpty(accountInput.getText().toString())) {
                    disableSendCodeButton();
                } else {
                    enableSendCodeButton();
                }
                // Recomputed on every account edit, so clearing the account disables login even
                // when a code is present.
                loginButton.setEnabled(isLoginInputValid());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // An empty code always disables login. A non-empty code enables it only when the full
            // check passes; otherwise the button keeps whatever state it had.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //验证是否有值以及 勾选是否服务协议 来开放按钮点击
                if (CommonUtils.isEmpty(codeInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else if (isLoginInputValid()) {
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initListeners() {
        accountInput = findViewById(R.id.et_account_input);
        codeInput = findViewById(R.id.et_code_input);
        loginButton = findViewById(R.id.bt_login);
        sendCodeButton = findViewById(R.id.bt_send_code);
        countdownButton = findViewById(R.id.bt_retry);
        passwordLoginText = findViewById(R.id.tv_password_login);
        deviceLoginText = findViewById(R.id.tv_device_login);
        regulationsText = findViewById(R.id.tv_regulations);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        wechatLoginButton = findViewById(R.id.bt_wechat_login);

        // The view is attached before restoreLogin, so the presenter can reach the screen during
        // restoration.
        presenter.attachView(this);

        // Restoration runs only when PreferenceStore reports a stored login; otherwise the screen
        // simply waits for input.
        if (PreferenceStore.hasStoredLogin()) {
            presenter.restoreLogin();
        }
    }

    public void checkAgreement() {
        agreementCheckBox.setChecked(true);
    }

    public void showAgreementTip() {
        ToastUtils.show(R.string.action_remind_agreement);
    }

    /**
     * Device login needs no typed input, only the device id, the OS version and the stored
     * recruit_route and owner_type. Each of the stored values falls back to "" when it is absent.
     */
    public void requestDeviceLogin() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", updateChecker.getDeviceId());
        params.put("os_version", CommonUtils.getOsVersion(getApplicationContext()));
        params.put("recruit_route", PreferenceStore.get("RECRUIT_ROUTE", ""));
        params.put("owner_type", PreferenceStore.get("OWNER_TYPE", ""));
        presenter.loginByDevice(params);
    }

    /**
     * Phone login always sends the fixed country_code "86" with the raw field text.
     */
    public void requestPhoneLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("country_code", "86");
        params.put("mobile_phone", accountInput.getText().toString());
        params.put("verification_code", codeInput.getText().toString());
        params.put("recruit_route", PreferenceStore.get("RECRUIT_ROUTE", ""));
        params.put("owner_type", PreferenceStore.get("OWNER_TYPE", ""));
        presenter.loginByPhone(params);
    }

    public void navigateToPasswordLogin() {
        Intent intent = new Intent(this, LoginByPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
    }

    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        //purge both activity and back stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opens a fixed page in WebViewActivity under the localized regulations title.
     */
    public void openRegulations() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_url", "https://www.staging.example/help/regulations");
        intent.putExtra("webview_title", getString(R.string.regulations_and_agreements));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void trackGuestLoginEvent() {
        //send login event to AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(this, "complete_guest_login", null);
    }

    public void trackEmailCodeLoginEvent() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_email_verification_code_login", null);
    }

    public void trackCodeLoginEvent() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_verfication_code_login", null);
    }

    public void trackSendEmailCodeEvent() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_sending_email_verification_code", null);
    }

    public void trackSendCodeEvent() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_sending_verification_code", null);
    }

    /**
     * Runs on each checkbox click, after the checkbox has toggled.
     */
    public void onAgreementChanged() {
        //若没有勾选服务协议 则不允许点击微信登入
        if (!agreementCheckBox.isChecked() && wechatLoginButton.isEnabled()) {
            wechatLoginButton.setEnabled(false);
        } else if (agreementCheckBox.isChecked() && !wechatLoginButton.isEnabled()) {
            wechatLoginButton.setEnabled(true);
        }

        // Unchecking always disables login. Checking enables it only when account and code are
        // both filled; otherwise the button is left as it was.
        if (!agreementCheckBox.isChecked()) {
            loginButton.setEnabled(false);
        } else if (isLoginInputValid()) {
            loginButton.setEnabled(true);
        }
        agreementCheckBox.setSelected(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag defaults to false when absent. It is cleared before navigating, so each setting
        // causes only one redirect to MainActivity.
        if (PreferenceStore.get("needLogin", false)) {
            PreferenceStore.put("needLogin", false);
            navigateToMain();
        }
    }

    /**
     * Despite the name, this only disables login and shows the centered dialog; it does not touch
     * countDownTimer.
     */
    public void resetCountdown() {
        loginButton.setEnabled(false);
        showCenteredDialog();
    }

    public void startDeviceLogin() {
        // Clearing the flag first means a second tap during the request is refused by
        // onViewClicked.
        isDeviceLoginAvailable = false;
        showCenteredDialog();
    }

    public void disableSendCodeButton() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.colorGray3));
    }

    public void enableLoginAndHideProgress() {
        loginButton.setEnabled(true);
        dismissDialog();
    }

    public void resetDeviceLogin() {
        isDeviceLoginAvailable = true;
        dismissDialog();
    }

    public void enableSendCodeButton() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void requestEmailCode() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", updateChecker.getDeviceId());
        params.put("email_address", accountInput.getText().toString());
        presenter.sendEmailCode(params);
    }

    /**
     * True only when the agreement is checked and neither field is the empty string. Whitespace
     * counts as content, so an account of " " passes.
     */
    public boolean isLoginInputValid() {
        return (agreementCheckBox.isChecked()
                && !"".equals(accountInput.getText().toString())
                && !"".equals(codeInput.getText().toString())
        );
    }

    public void requestPhoneCode() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", updateChecker.getDeviceId());
        params.put("country_code", "86");
        params.put("mobile_phone", accountInput.getText().toString());
        presenter.sendPhoneCode(params);
    }

    public void requestEmailLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email_address", accountInput.getText().toString());
        params.put("verification_code", codeInput.getText().toString());
        presenter.loginByEmail(params);
    }


    @Override
    public void onViewClicked(View view) {
        // The account is read once; any "@" selects the email path for both sending the code and
        // logging in.
        String account = accountInput.getText().toString();

        switch (view.getId()) {
            case R.id.bt_send_code:
                // Sending a code requires the agreement. Otherwise the toast is shown and focus
                // stays where it is.
                if (agreementCheckBox.isChecked()) {
                    if (account.contains("@")) {
                        requestEmailCode();
                    } else {
                        requestPhoneCode();
                    }
                    codeInput.requestFocus();
                } else {
                    showAgreementTip();
                }
                break;

            case R.id.bt_login:
                // Both the agreement and the button state are re-checked here, because setEnabled
                // alone does not decide this branch. LOGIN_TYPE is stored as ACCOUNT for both
                // email and phone logins.
                if (agreementCheckBox.isChecked() && loginButton.isEnabled()) {
                    resetCountdown();
                    PreferenceStore.put("LOGIN_TYPE", LoginType.ACCOUNT);
                    if (account.contains("@")) {
                        requestEmailLogin();
                    } else {
                        requestPhoneLogin();
                    }
                } else {
                    showAgreementTip();
                }
                break;

            case R.id.bt_wechat_login:
                // Unlike the other gated actions, an unchecked agreement here does nothing and
                // shows no toast.
                if (agreementCheckBox.isChecked()) {
                    presenter.loginByWechat();
                }
                break;

            case R.id.cb_agreement:
                onAgreementChanged();
                break;

            case R.id.tv_password_login:
                navigateToPasswordLogin();
                break;

            case R.id.tv_device_login:
                // The else branch also covers a device login that is already in progress, so that
                // case shows the agreement toast too.
                if (agreementCheckBox.isChecked() && isDeviceLoginAvailable) {
                    startDeviceLogin();
                    PreferenceStore.put("LOGIN_TYPE", LoginType.DEVICE);
                    requestDeviceLogin();
                } else {
                    showAgreementTip();
                }
                break;

            case R.id.tv_regulations:
                openRegulations();
                break;
        }
    }



    @Override
    public LoginByVerificationPresenter createPresenter() {
        presenter = new LoginByVerificationPresenter();
        return (LoginByVerificationPresenter) presenter;
    }

    /**
     * Restarts from duration, ticking every 1000 ms. The seconds shown are truncated, so 59999 ms
     * displays 59.
     */
    public void startCountdown(long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(getString(R.string.action_send_code));
                sendCodeButton.setTextColor(getResources().getColor(R.color.colorGray3));
                String next = millisUntilFinished / 1000 + getString(R.string.action_countdown);
                countdownButton.setVisibility(View.VISIBLE);
                countdownButton.setText(next);
            }

            @Override
            public void onFinish() {
                // On finish, send-code is re-enabled and recoloured to colorPrimary2, and the
                // countdown label is removed from layout.
                sendCodeButton.setEnabled(true);
                countdownButton.setVisibility(View.GONE);
                sendCodeButton.setText(getString(R.string.action_send_code));
                sendCodeButton.setTextColor(getResources().getColor(R.color.colorPrimary2));
            }
        };
        countDownTimer.start();
    }

    public void resetCountdownState() {
    }

    @Override
    public void initViews2Placeholder() {
    }
}
