/*
 * Runs a password-reset screen where the user types a mobile number, asks for a verification code,
 * enters a new password twice and submits, with each request made through the presenter. initViews
 * looks up the widgets and toolbar, and initData attaches listeners to them, so the widgets must
 * be bound before initData runs. The text watchers write password, confirmPassword and
 * passwordValid, and each watcher calls refreshSubmitButton, which reads that shared state to
 * decide whether submitting is allowed. A 60-second countdown on the send-code button is started
 * by startCountDown and cancelled in onDestroy.
 */
package com.lorlezo.mobile.zanli.view.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.common.CheckPassword;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;
import com.lorlezo.mobile.zanli.view.BaseActivity;
import com.lorlezo.mobile.zanli.view.widget.IconFontTextView;

import java.util.HashMap;
import java.util.List;

import unnamed.Preferences;
import unnamed.ResetPasswordPresenter;
import unnamed.ResetPasswordView;
import unnamed.ResponseCallback;
import unnamed.StringUtils;

public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordView {

// ------------------------------ FIELDS ------------------------------

    private String confirmPassword;

    /**
     * Copy of the new-password text, written by both password-related watchers;
     * refreshSubmitButton compares this copy rather than reading the field again.
     */
    private String password;

    /**
     * True only after the server check for the current password text reported every rule as
     * passed; any new keystroke sets it back to false.
     */
    private boolean passwordValid = false;

    Button submitButton;

    Button sendCodeButton;

    EditText mobileInput;

    EditText codeInput;

    EditText passwordInput;

    EditText confirmPasswordInput;

    /**
     * Ticks every 1000 ms for 60000 ms, so the send-code button stays disabled for about a minute
     * while it shows the seconds left.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            // Integer division truncates, so 42500 ms left shows as 42 followed by the seconds
            // suffix.
            sendCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.seconds));
            sendCodeButton.setTextColor(getResources().getColor(R.color.code_countdown_color));
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is what lets the user ask for another code once the
            // minute is over.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.resend));
            sendCodeButton.setTextColor(getResources().getColor(R.color.accent));
        }
    };

    private TextView titleView;

    private TextView messageView;

    private IconFontTextView backButton;

    private IconFontTextView closeIcon;


// ------------------------ CANONICAL METHODS ------------------------

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke asks the server to check the password. passwordValid stays false
                // until the check for the current text succeeds.
                final String checkedPassword = passwordInput.getText().toString();
                password = checkedPassword;
                // Clearing the flag and refreshing before the request goes out disables submit
                // while the check is pending, so a success for earlier text can never leave submit
                // enabled for new text.
                passwordValid = false;
                refreshSubmitButton();
                presenter.checkPassword(checkedPassword, new ResponseCallback<CheckPassword>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(BaseResponse<CheckPassword> response) {
                        // A response for an older password text is ignored.
                        if (!checkedPassword.equals(passwordInput.getText().toString())) return;
                        boolean success = true;
                        List<CheckPassword.CheckPasswordResult> resultList = response.getData().getCheckPasswordResults();
                        // With no result list the method returns early, so passwordValid stays
                        // false and the message view keeps its previous content.
                        if (null == resultList) return;
                        // Passed and failed rules are collected separately so passed ones are
                        // listed first; results [fail A, pass B] display as B then A.
                        StringBuilder trues = new StringBuilder();
                        StringBuilder falses = new StringBuilder();
                        for (int i = 0; i < resultList.size(); i++) {
                            String message = resultList.get(i).getMessage();
                            if (resultList.get(i).getStatus()) {
                                message = getString(R.string.right_mark) + message;
                                // The whole message is the highlight target, so the entire line is
                                // coloured, green for a passed rule and red for a failed one.
                                trues.append(StringUtils.highlight(message, new String[]{message}, "#008000"));
                                trues.append("\n");
                            } else {
                                message = getString(R.string.cross_mark) + message;
                                falses.append(StringUtils.highlight(message, new String[]{message}, "#c90000"));
                                falses.append("\n");
                                // A single failed rule is enough to keep the password invalid.
                                success = false;
                            }
                        }

                        String finalCheckPassword = trues.toString() + falses.toString();
                        // The text is empty only when the result list is empty; the view is then
                        // hidden, and since success was never cleared, the password counts as
                        // valid.
                        if (!"".equals(finalCheckPassword)) {
                            messageView.setVisibility(View.VISIBLE);
                        } else {
                            messageView.setVisibility(View.GONE);
                        }
                        // Html.fromHtml collapses plain newlines like other whitespace, so they
                        // are turned into line breaks first.
                        messageView.setText(Html.fromHtml(finalCheckPassword.replace("\n", "<br>")));

                        if (success) {
                            passwordValid = true;
                        } else {
                            passwordValid = false;
                        }

                        // Refreshing again is needed because the flag may have just turned true,
                        // which can enable submit.
                        refreshSubmitButton();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The password field is also copied into password here, when the confirmation text
                // changes. refreshSubmitButton compares against this copy.
                password = passwordInput.getText().toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both sides of the comparison are updated by this watcher, so a confirmation
                // matching the password enables submit once the other conditions hold.
                confirmPassword = confirmPasswordInput.getText().toString();
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One shared watcher serves the mobile and code fields; they only need non-empty checks,
        // not a server round trip.
        TextWatcher submitButtonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        mobileInput.addTextChangedListener(submitButtonWatcher);
        codeInput.addTextChangedListener(submitButtonWatcher);
    }

    /**
     * Page type: an activity that contains a back button and a header.
     */
    @Override
    public void initViews() {
        initToolbar(R.string.header_reset_password);
        mobileInput = findViewById(R.id.mobile_input);
        codeInput = findViewById(R.id.code_input);
        passwordInput = findViewById(R.id.new_password_input);
        confirmPasswordInput = findViewById(R.id.confirm_new_password_input);
        submitButton = findViewById(R.id.reset_password_continue_button);
        sendCodeButton = findViewById(R.id.send_code_button);
        messageView = findViewById(2131231181);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        // The presenter field is assigned as well as returned, so the watchers and click handlers
        // can use it directly.
        presenter = new ResetPasswordPresenter();
        return presenter;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from updating the button after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_password_continue_button:
                // Submit is disabled and a dialog shown before the request, which blocks a second
                // tap from sending the reset twice; enableSubmit undoes both.
                disableSubmit();
                submitResetPassword();
                break;
            case R.id.send_code_button:
                sendVerificationCode();
                break;
            case R.id.back_button:
                goToLoginByPassword();
                break;
        }
    }

    private void refreshSubmitButton() {
        // Submit is enabled only if password, mobile and code are non-empty, the confirmation
        // equals the password, and the last check passed; for example "abc123" confirmed as
        // "abc12" keeps it disabled.
        boolean enabled =
                !(StringUtils.isEmpty(password)
                        || StringUtils.isEmpty(mobileInput.getText().toString())
                        || StringUtils.isEmpty(codeInput.getText().toString()))
                        && password.equals(confirmPassword)
                        && passwordValid;

        submitButton.setEnabled(enabled);
    }


// --------------------- Interface ResetPasswordView ---------------------

    public void disableSubmit() {
        submitButton.setEnabled(false);
        showCenteredDialog();
    }

    public void enableSubmit() {
        submitButton.setEnabled(true);
        dismissDialog();
    }

    @Override
    public void pre(View v) {
        goToLoginByPassword();
    }

    public void sendVerificationCode() {
        HashMap<String, String> params = new HashMap<>();
        // Falls back to an empty string when no device id has been stored.
        params.put("device_id", Preferences.get("device_unique_id", ""));
        params.put("country_code", "86");
        params.put("mobile_phone", mobileInput.getText().toString());

        // The countdown is not started here; startCountDown is a separate public method.
        presenter.sendCode(params);
    }

    public void submitResetPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("country_code", "86");
        params.put("mobile_phone", mobileInput.getText().toString());
        params.put("verification_code", codeInput.getText().toString());
        // The password is read from the field itself, not from the cached copy.
        params.put("password", passwordInput.getText().toString());

        presenter.resetPassword(params);
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    public void goToLoginByPassword() {
        Intent intent = new Intent(this, LoginByPasswordActivity.class);
        // With CLEAR_TOP, if the login activity is already in the back stack, every activity above
        // it, including this one, is finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Fired when reset password
     */
    public void trackResetPasswordEvent() {
        // Sends the complete_reset_password event with no extra values.
        AppsFlyerLib.getInstance().trackEvent(this, "complete_reset_password", null);
    }

// ------------------------ HELPER METHODS ------------------------

    private Toolbar initToolbar(int titleRes) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        backButton = findViewById(R.id.back_button);
        closeIcon = findViewById(R.id.close_icon);
        titleView.setText(titleRes);
        // Only the back button stays visible in the toolbar.
        closeIcon.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        // The title is shown through its own TextView, so the action bar's built-in title is
        // turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        return toolbar;
    }
}
