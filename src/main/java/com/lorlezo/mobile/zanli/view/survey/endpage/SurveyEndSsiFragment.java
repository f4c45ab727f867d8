/*
 * Shows one fixed message, ssi_disgrace_message, when a survey ends. newInstance stores the end
 * URL and title as arguments, and initListeners replaces the message with the error text when the
 * URL argument is empty.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;

public class SurveyEndSsiFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndSsiFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndSsiFragment fragment = new SurveyEndSsiFragment();
        Bundle args = new Bundle();
        args.putString("survey_end_url", surveyEndUrl);
        args.putString("survey_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        textView = (TextView) rootView.findViewById(R.id.survey_end_content);
        // The URL is checked only for emptiness; no parameters are read from it, so the message is
        // the same for every non-empty URL.
        if (StringUtils.isEmpty(getArguments().getString("survey_end_url"))) {
            // Error
            textView.setText(R.string.cint_error_message);
        } else {
            showMessage();
        }
    }

    public void showMessage() {
        textView.setText(R.string.ssi_disgrace_message);
    }

}
