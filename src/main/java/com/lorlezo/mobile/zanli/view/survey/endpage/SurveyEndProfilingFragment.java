/*
 * Handles the end page of the profile questionnaire by matching the end URL's path. newInstance
 * stores the URL and title as arguments. initListeners reads the URL and either shows the
 * completion text or sends the user back to the survey list through MainActivity, and then
 * refreshes user info through the presenter.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;

public class SurveyEndProfilingFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndProfilingFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndProfilingFragment fragment = new SurveyEndProfilingFragment();
        Bundle args = new Bundle();
        args.putString("survey_end_url", surveyEndUrl);
        args.putString("survey_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        textView = (TextView) rootView.findViewById(R.id.survey_end_content);
        surveyEndUrl = getArguments().getString("survey_end_url");
        if (StringUtils.isEmpty(surveyEndUrl)) {
            // Error
            textView.setText(R.string.cint_error_message);
        } else {
            // Matched as substrings anywhere in the URL, so host and query string are irrelevant.
            // A URL containing neither path leaves the text untouched but still triggers the
            // refresh below.
            if (surveyEndUrl.contains("/profile_questionnaire/endlink/complete")) {
                showCompleteMessage();
            } else if (surveyEndUrl.contains("/profile_questionnaire/endlink/quit")) {
                navigateToSurveyList();
            }
            presenter.refreshUserInfo();
        }
    }

    public void showCompleteMessage() {
        textView.setText(R.string.profile_questionnaire_complete);
    }

    public void navigateToSurveyList() {
        // The inherited mainActivity serves as the Context, and the target_fragment extra passes
        // "surveyList" for MainActivity to read.
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "surveyList");
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes the
        // activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.activity_enter_zoom, R.anim.activity_exit_zoom);
    }

    public String surveyEndUrl;
}
