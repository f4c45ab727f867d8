/*
 * Builds the user home menu, where five rows each open a different page in the activity's
 * main_content container. initListeners looks up the rows and initData sets the fragment as their
 * click listener. onViewClicked maps each row id to a code from 0 to 4, and switchPage turns that
 * code into a fragment transaction. No presenter is used, and setting needRestart makes the next
 * onResume relaunch MainActivity.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserProfile;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import unnamed.BasePresenter;
import unnamed.PreferenceStore;

public class UserHomeFragment extends BaseFragment {

    public RelativeLayout taskHistoryLayout;
    public RelativeLayout editProfileLayout;
    public RelativeLayout accountSettingLayout;
    public RelativeLayout systemSettingLayout;
    public RelativeLayout aboutUsLayout;

    public FragmentManager fragmentManager3;

    /**
     * Checked and cleared in onResume; nothing in this class sets it to true.
     */
    public boolean needRestart = false;

    public UserHomeFragment() {
        // Required empty public constructor
    }

    public static UserHomeFragment newInstance() {
        UserHomeFragment fragment = new UserHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        // Stores the home toolbar type in preferences as a side effect and returns no title text.
        PreferenceStore.putString("toolbar_type", "home");
        return "";
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        taskHistoryLayout.setOnClickListener(this);
        editProfileLayout.setOnClickListener(this);
        accountSettingLayout.setOnClickListener(this);
        systemSettingLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        taskHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.task_history_layout);
        editProfileLayout = (RelativeLayout) rootView.findViewById(R.id.edit_profile_layout);
        accountSettingLayout = (RelativeLayout) rootView.findViewById(R.id.account_setting_layout);
        systemSettingLayout = (RelativeLayout) rootView.findViewById(R.id.system_setting_layout);
        aboutUsLayout = (RelativeLayout) rootView.findViewById(R.id.about_us_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the activity starts, so each time it is set causes a single
        // relaunch.
        if (needRestart) {
            needRestart = false;
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.task_history_layout:
                switchPage(0);
                break;
            case R.id.edit_profile_layout:
                switchPage(1);
                break;
            case R.id.account_setting_layout:
                switchPage(2);
                break;
            case R.id.system_setting_layout:
                switchPage(3);
                break;
            case R.id.about_us_layout:
                switchPage(4);
                break;
        }
    }

    /**
     * Codes map as 0 task history, 1 edit profile, 2 account settings, 3 system settings and 4
     * about us, and any other value loads a new UserHomeFragment. This fragment is hidden,
     * main_content is replaced, and the transaction goes on the back stack with no name so Back
     * undoes it.
     */
    public final void switchPage(int type) {
        fragmentManager3 = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager3.beginTransaction();
        ft.hide(this);
        switch (type) {
            case 0:
                ft.replace(R.id.main_content, TaskHistoryFragment.newInstance());
                break;
            case 1:
                // Edit profile is opened with a null profile here, while UpdateNickFragment passes
                // one in.
                ft.replace(R.id.main_content, EditProfileFragment.newInstance((UserProfile) null));
                break;
            case 2:
                ft.replace(R.id.main_content, AccountSettingFragment.newInstance());
                break;
            case 3:
                ft.replace(R.id.main_content, SystemSettingFragment.newInstance());
                break;
            case 4:
                ft.replace(R.id.main_content, AboutUsFragment.newInstance());
                break;
            default:
                ft.replace(R.id.main_content, UserHomeFragment.newInstance());
                break;
        }
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_home;
    }

    public interface HomeItemListener {
    }
}
