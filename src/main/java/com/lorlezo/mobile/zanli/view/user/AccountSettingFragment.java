/*
 * Shows the account settings screen, with the user's mobile number and nickname, an entry to
 * change the number and a logout entry. initViews asks the presenter to load the data, and
 * setNickname and setMobile fill the two text views. Tapping the mobile row pushes
 * UpdateMobilePhoneFragment onto the back stack. Logging out asks for confirmation, tells the
 * presenter, and then restarts at the login screen in a fresh task.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.login.LoginByVerificationActivity;

import unnamed.AccountSettingPresenter;
import unnamed.AccountSettingView;
import unnamed.PreferenceStore;

public class AccountSettingFragment extends BaseFragment<AccountSettingPresenter> implements AccountSettingView {

    public RelativeLayout mobileLayout;
    public TextView mobileText;
    public TextView nicknameText;
    public TextView logoutText;

    public static AccountSettingFragment newInstance() {

        AccountSettingFragment fragment = new AccountSettingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void initViews() {
        // This needs the presenter from createPresenter and the views from initListeners; the
        // loaded values are shown through setNickname and setMobile.
        presenter.loadData();
    }

    @Override
    public void initData() {
        // Both views report clicks to this fragment, and their ids select the branch in
        // onViewClicked; any other id reaches the default case and does nothing.
        mobileLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        mobileLayout = rootView.findViewById(R.id.layout_mobile);
        mobileText = rootView.findViewById(R.id.text_view_mobile);
        nicknameText = rootView.findViewById(R.id.text_view_nickname);
        logoutText = rootView.findViewById(R.id.text_view_logout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_setting;
    }

    public void goToUpdateMobile() {

        UpdateMobilePhoneFragment fragment = UpdateMobilePhoneFragment.newInstance();
        replaceFragment(fragment, UpdateMobilePhoneFragment.class.getSimpleName());

    }

    @Override
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.layout_mobile:
                goToUpdateMobile();
                break;

            case R.id.text_view_logout:
                showLogoutDialog(getString(R.string.logout_confirm));
                break;

            default:
                break;

        }

    }

    public void replaceFragment(Fragment fragment, String tag) {

        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in main_content with the new fragment and records the step under
        // the tag, so the back button returns to this screen.
        transaction.replace(R.id.main_content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    public void goToLogin() {

        Intent intent = new Intent(mainActivity, LoginByVerificationActivity.class);
        // NEW_TASK together with CLEAR_TASK discards every activity in the task, so back from the
        // login screen cannot return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    public String getToolbarTitle() {

        // The toolbar style is set to "others" as a side effect of each call.
        PreferenceStore.put("toolbar_type", "others");

        return getString(R.string.account_setting);

    }

    @Override
    public AccountSettingPresenter createPresenter() {

        // The presenter is kept in the field as well as returned, so later calls such as
        // presenter.loadData and presenter.logout use this same instance.
        presenter = new AccountSettingPresenter();
        return presenter;

    }

    @Override
    public void popFragment() {

        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "user");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mainActivity.overridePendingTransition(R.anim.hold, R.anim.fade_out);

    }

    public void setNickname(String nickname) {
        nicknameText.setText(nickname);
    }

    public void setMobile(String mobile) {
        mobileText.setText(mobile);
    }

    public void showLogoutDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Logout is handed to the presenter before the login screen starts. The cancel
                // button has no listener and only closes the dialog.
                presenter.logout();
                goToLogin();

            }

        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();

    }

}
