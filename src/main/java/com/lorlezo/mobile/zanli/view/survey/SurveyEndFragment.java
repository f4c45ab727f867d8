/*
 * Shows the screen after a survey ends. Its only logic sets the toolbar style to "close" and takes
 * the toolbar title from the "survey_title" argument, falling back to a string resource; the other
 * lifecycle hooks are empty.
 */
package com.lorlezo.mobile.zanli.view.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.view.BaseFragment;

import unnamed.PreferenceStore;
import unnamed.SurveyEndPresenter;
import unnamed.SurveyEndView;

/**
 * 問卷結束fragment
 */
public class SurveyEndFragment extends BaseFragment<SurveyEndPresenter> implements SurveyEndView {

    /**
     * Holds the title last returned by getToolbarTitle.
     */
    public String title;

    public TextView titleView;
    public ImageView imageView;

    /**
     * 設定toolbar上的標題
     *
     * @return 字串
     */
    @Override
    public String getToolbarTitle() {
        PreferenceStore.putString("toolbar_type", "close");

        // The default is assigned first so that it remains when there is no arguments bundle or
        // the "survey_title" value is null.
        title = getString(2131689783);

        Bundle args = getArguments();

        if (args != null) {
            String arg = args.getString("survey_title");

            if (arg != null) {
                title = arg;
            }
        }

        return title;
    }

    /**
     * 初始化view
     */
    @Override
    public void initViews() {

    }

    /**
     *  在view上執行的行為
     *
     * @param view ui元件
     */
    @Override
    public void onViewClicked(View view) {

    }

    /**
     * 註冊事件
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化ui元件
     */
    @Override
    public void initListeners() {

    }

    /**
     * 建立mvp中的presenter
     *
     * @return presenter
     */
    @Override
    public SurveyEndPresenter createPresenter() {
        presenter = new SurveyEndPresenter();
        return presenter;
    }

    /**
     * 獲取layout id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return 2131427441;
    }

}
