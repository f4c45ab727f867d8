/*
 * Lets a user attach an email address or phone number to a third-party sign-in, choosing email
 * when the account text contains "@" and phone otherwise. The send-code button asks the presenter
 * for a verification code, and the bind button sends the account, the code and a to_bind list
 * built from the stored uniq_id. Two text watchers gate the buttons: send-code follows the account
 * field and bind follows the code field. startCountdown runs the single countDownTimer that locks
 * send-code and shows the remaining seconds on countdownButton, and onDestroy cancels it. The
 * progress, tip, navigation and tracking methods are public and are not called inside this class.
 */
package com.lorlezo.mobile.zanli.view.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseActivity;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.HashMap;

import unnamed.UpdateChecker;
import unnamed.BindingAccountPresenter;
import unnamed.JsonValue;
import unnamed.PreferenceStore;
import unnamed.JsonBody;
import unnamed.CommonUtils;
import unnamed.BindingAccountView;
import unnamed.JsonList;

public class BindingAccountActivity extends BaseActivity<BindingAccountPresenter> implements BindingAccountView {
    public EditText accountInput;
    public EditText codeInput;
    public Button bindButton;
    public Button sendCodeButton;
    public Button countdownButton;
    public TextView tipText;
    /**
     * At most one timer runs at a time, because startCountdown cancels the previous one before
     * replacing it. The field stays null until the first countdown starts, so each user checks for
     * null first.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_account;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Bind stays disabled until the code watcher sees text. Without this line it would start
        // out enabled.
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // The watcher reads the field's current text rather than the charSequence argument.
            // Each edit re-decides the button, so clearing the account disables send-code again.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //验证是否有值 来开放按钮点击
                if (CommonUtils.isEmpty(accountInput.getText().toString())) {
                    disableSendCodeButton();
                } else {
                    enableSendCodeButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Bind enablement depends only on whether the code field has text. The account field
            // drives just the send-code button.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //验证是否有值 来开放按钮点击
                if (CommonUtils.isEmpty(codeInput.getText().toString())) {
                    bindButton.setEnabled(false);
                } else {
                    bindButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initListeners() {
        // These lookups assign the fields that initData dereferences. They must therefore run
        // before initData, or the listener setup throws NullPointerException.
        accountInput = findViewById(R.id.et_account_input);
        codeInput = findViewById(R.id.et_code_input);
        bindButton = findViewById(R.id.bt_bind);
        sendCodeButton = findViewById(R.id.bt_send_code);
        countdownButton = findViewById(R.id.bt_retry);
        tipText = findViewById(R.id.tv_tip);
    }

    /**
     * Builds {email_address, verification_code, to_bind:[{type:"wechat_app", uniq_id}]} from the
     * raw field text. uniq_id falls back to "" when nothing is stored under that key.
     */
    public void bindByEmail() {
        JsonBody data = new JsonBody();
        JsonValue bindTo = new JsonList();
        JsonBody thirdPartyBind = new JsonBody();
        thirdPartyBind.addProperty("type", "wechat_app");
        thirdPartyBind.addProperty("uniq_id", PreferenceStore.get("uniq_id", ""));
        bindTo.asList().add(thirdPartyBind);
        data.addProperty("email_address", accountInput.getText().toString());
        data.addProperty("verification_code", codeInput.getText().toString());
        data.add("to_bind", bindTo);

        presenter.bindEmail(data);
    }

    /**
     * Same body as bindByEmail, with mobile_phone in place of email_address and a fixed
     * country_code of "86".
     */
    public void bindByPhone() {
        JsonBody data = new JsonBody();
        JsonValue bindTo = new JsonList();
        JsonBody thirdPartyBind = new JsonBody();
        thirdPartyBind.addProperty("type", "wechat_app");
        thirdPartyBind.addProperty("uniq_id", PreferenceStore.get("uniq_id", ""));
        bindTo.asList().add(thirdPartyBind);
        data.addProperty("country_code", "86");
        data.addProperty("mobile_phone", accountInput.getText().toString());
        data.addProperty("verification_code", codeInput.getText().toString());
        data.add("to_bind", bindTo);

        presenter.bindPhone(data);
    }

    /**
     * Paired with enableBindAndHideProgress, which is the only method here that re-enables bind
     * and dismisses the dialog.
     */
    public void disableBindAndShowProgress() {
        bindButton.setEnabled(false);
        showCenteredDialog();
    }

    public void disableSendCodeButton() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(getResources().getColor(R.color.colorGray3));
    }

    public void enableBindAndHideProgress() {
        bindButton.setEnabled(true);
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

    public void requestPhoneCode() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", updateChecker.getDeviceId());
        params.put("country_code", "86");
        params.put("mobile_phone", accountInput.getText().toString());
        presenter.sendPhoneCode(params);
    }

    /**
     * Creates a timer that ticks every 1000 ms for duration milliseconds. Calling it again
     * restarts the countdown from the new duration instead of running two timers.
     */
    public void startCountdown(long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(getString(R.string.action_send_code));
                sendCodeButton.setTextColor(getResources().getColor(R.color.colorGray3));
                // Integer division drops the fraction: with 4500 ms left, 4500 / 1000 = 4, so the
                // button shows "4" followed by the action_countdown text.
                String next = l / 1000 + getString(R.string.action_countdown);
                countdownButton.setVisibility(View.VISIBLE);
                countdownButton.setText(next);
            }

            @Override
            public void onFinish() {
                // On finish the countdown label is removed from layout and send-code becomes
                // clickable again. The text colour is colorPrimary2, which differs from the
                // colorPrimary used by enableSendCodeButton.
                countdownButton.setVisibility(View.GONE);
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.action_send_code));
                sendCodeButton.setTextColor(getResources().getColor(R.color.colorPrimary2));
            }
        };
        countDownTimer.start();
    }

    public void hideTip() {
        // INVISIBLE keeps the tip's layout space, so the surrounding views do not shift when
        // showTip brings it back.
        tipText.setVisibility(View.INVISIBLE);
    }

    public void showTip() {
        tipText.setVisibility(View.VISIBLE);

    }

    public void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        //purge both activity and back stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void trackWechatLoginEvent() {
        //send login event to AppsFlyer
        AppsFlyerLib.getInstance().trackEvent(this, "complete_wechat_login", null);
    }

    public void trackSendEmailCodeEvent() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_sending_email_verification_code", null);
    }

    public void trackSendCodeEvent() {
        AppsFlyerLib.getInstance().trackEvent(this, "complete_sending_verification_code", null);
    }

    @Override
    public void onViewClicked(View view) {
        // The account is read once, before the switch. "user@host" takes the email path, while
        // "12345" or any text without "@" takes the phone path.
        String account = accountInput.getText().toString();
        switch (view.getId()) {
            case R.id.bt_send_code:
                hideTip();
                if (account.contains("@")) {
                    requestEmailCode();
                } else {
                    requestPhoneCode();
                }
                // Focus moves to the code field as soon as the request is sent, whatever the
                // request's outcome.
                codeInput.requestFocus();
                break;

            case R.id.bt_bind:

                // Disabling bind and showing the dialog before the request means a second tap
                // cannot send another bind. Bind stays disabled until enableBindAndHideProgress
                // runs.
                disableBindAndShowProgress();

                if (account.contains("@")) {
                    bindByEmail();
                } else {
                    bindByPhone();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching this activity's buttons after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public BindingAccountPresenter createPresenter() {
        return new BindingAccountPresenter();
    }

    @Override
    public void pre(View view) {

    }
}
