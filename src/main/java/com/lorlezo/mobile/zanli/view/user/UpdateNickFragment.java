/*
 * Edits the nickname on a UserProfile passed in through the arguments bundle and then opens
 * EditProfileFragment with the changed profile. No presenter is used, since createPresenter
 * returns null. Saving sets the nickname on the profile object and navigates, and this class makes
 * no request of its own.
 */
package com.lorlezo.mobile.zanli.view.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.user.UserProfile;
import com.lorlezo.mobile.zanli.view.BaseFragment;

import unnamed.BasePresenter;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class UpdateNickFragment extends BaseFragment{

    public EditText nickEdit;

    public Button saveButton;

    public UserProfile userProfile;

    public UpdateNickFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the profile under user_profile, which initViews reads back.
     */
    public static UpdateNickFragment newInstance(UserProfile userProfile) {
        UpdateNickFragment fragment = new UpdateNickFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_profile", userProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // saveNick calls setNick on userProfile, so the fragment has to be created through
        // newInstance with a non-null profile.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userProfile = (UserProfile) bundle.getSerializable("user_profile");
        }
    }

    @Override
    public void initData() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        nickEdit = (EditText) rootView.findViewById(R.id.nickname_edit);
        saveButton = (Button) rootView.findViewById(R.id.save_button);
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                saveNick();
                break;
        }
    }

    /**
     * Replaces main_content and adds the transaction to the back stack under the same tag, so Back
     * returns to this page.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    @Override
    public String getToolbarTitle() {
        PreferenceStore.putString("toolbar_type", "others");
        return getString(R.string.change_nick);
    }

    public void saveNick(){
        String nickname = nickEdit.getText().toString();
        // Input that StringUtils.isValid rejects only shows a toast and leaves the profile
        // unchanged.
        if (StringUtils.isValid(nickname)) {
            userProfile.setNick(nickname);
            navigateToEditProfile();
        } else {
            ToastUtils.show(R.string.nick_required);
        }
    }

    public void navigateToEditProfile(){
        // A new EditProfileFragment receives the modified profile, tagged with its class simple
        // name.
        replaceFragment(EditProfileFragment.newInstance(userProfile), EditProfileFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_nick;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
