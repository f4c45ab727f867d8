/*
 * Lets the user change the mobile phone number by first requesting a verification code and then
 * submitting the number together with that code. Both actions read phoneEdit and pass a map of
 * parameters to UpdateMobilePhonePresenter, with the country code fixed at 86. A 60-second
 * CountDownTimer locks the send-code button and shows the seconds left. startCountDown,
 * cancelCountDown and closePage are public entry points for driving the timer and leaving the
 * page, and onDestroy cancels the timer.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseFragment;

import java.util.HashMap;

import unnamed.PreferenceStore;
import unnamed.UpdateMobilePhonePresenter;
import unnamed.UpdateMobilePhoneView;

public class UpdateMobilePhoneFragment extends BaseFragment<UpdateMobilePhonePresenter> implements UpdateMobilePhoneView{

    public EditText phoneEdit;

    public EditText codeEdit;

    public Button submitButton;

    public Button sendCodeButton;

    public FragmentManager fragmentManager2;

    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick disables the button and shows whole
     * seconds, so 42700 ms left shows 42 by integer division; onFinish enables the button again
     * and restores its text and colour.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.count_down_suffix));
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(getString(R.string.send_verification_code));
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    };


    public UpdateMobilePhoneFragment() {
        // Required empty public constructor
    }

    public static UpdateMobilePhoneFragment newInstance() {
        UpdateMobilePhoneFragment fragment = new UpdateMobilePhoneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public UpdateMobilePhonePresenter createPresenter() {
        presenter = new UpdateMobilePhonePresenter();
        return presenter;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Needs initListeners to have looked up both buttons first.
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_edit);
        codeEdit = (EditText) rootView.findViewById(R.id.verification_code_edit);
        submitButton = (Button) rootView.findViewById(R.id.submit_button);
        sendCodeButton = (Button) rootView.findViewById(R.id.send_code_button);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_mobile_phone;
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                submitVerification();
                break;
            case R.id.send_code_button:
                requestVerificationCode();
                break;
        }
    }

    @Override
    public String getToolbarTitle() {
        PreferenceStore.putString("toolbar_type", "others");
        return getString(R.string.update_mobile_phone);
    }

    public void submitVerification(){
        HashMap<String, String> queryParams = new HashMap<>();
        // The country code is fixed, and the typed number and code are sent as entered, with no
        // checks in this class.
        queryParams.put("country_code", "86");
        queryParams.put("mobile_phone", phoneEdit.getText().toString());
        queryParams.put("verification_code", codeEdit.getText().toString());
        ((UpdateMobilePhonePresenter) presenter).updateMobilePhone(queryParams);
    }

    public void requestVerificationCode(){
        HashMap<String, String> queryParams = new HashMap<>();
        // The stored device id is sent with the code request alongside the number.
        queryParams.put("device_id", PreferenceStore.getString("device_unique_id", ""));
        queryParams.put("country_code", "86");
        queryParams.put("mobile_phone", phoneEdit.getText().toString());
        ((UpdateMobilePhonePresenter) presenter).sendVerificationCode(queryParams);
    }

    public void startCountDown() {
        countDownTimer.start();
    }

    public void closePage() {
        // Leaves the page by popping the top entry of the activity's back stack.
        fragmentManager2 = mainActivity.getSupportFragmentManager();
        fragmentManager2.popBackStack();
    }

    public void cancelCountDown() {
        countDownTimer.cancel();
    }

    /**
     * Cancelling here stops ticks from touching the button and resources after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }
}
