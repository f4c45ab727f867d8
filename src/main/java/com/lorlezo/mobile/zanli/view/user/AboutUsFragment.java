package com.lorlezo.mobile.zanli.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.Calendar;

import unnamed.BasePresenter;
import unnamed.PreferenceStore;

public class AboutUsFragment extends BaseFragment {

    public String versionName;

    public TextView versionText;

    public TextView copyrightText;

    public static AboutUsFragment newInstance() {

        AboutUsFragment fragment = new AboutUsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void initViews() {

        // The version shown is this fixed literal, not a value read from the package info.
        versionName = "1.0.0";

        int timestamp = Calendar.getInstance().get(Calendar.YEAR);
        // The line is the copy_right text, then the year from the device clock, a space, and the
        // company_name text; a clock in year Y gives copy_right + "Y " + company_name.
        String copyRightName = getString(R.string.copy_right) + Integer.toString(timestamp) + " " + getString(R.string.company_name);

        versionText.setText(versionName);
        copyrightText.setText(copyRightName);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

        versionText = rootView.findViewById(R.id.text_view_version);
        copyrightText = rootView.findViewById(R.id.text_view_copyright);

    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public String getToolbarTitle() {

        // Each call to get the title also records the toolbar style as "others" in the preference
        // store.
        PreferenceStore.put("toolbar_type", "others");

        return getString(R.string.about_us);

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void popFragment() {

        // CLEAR_TOP brings the existing MainActivity forward and drops anything stacked above it,
        // and the extra asks it to show the user tab.
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "user");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        mainActivity.overridePendingTransition(R.anim.hold, R.anim.fade_out);

    }

}
