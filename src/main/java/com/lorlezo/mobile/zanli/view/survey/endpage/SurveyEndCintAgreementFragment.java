/*
 * Shows a fixed agreement screen when a survey ends. newInstance stores the end URL and the title
 * as fragment arguments. initListeners looks up views from the inherited rootView, then shows
 * either an error text or the agreement title and body, after which it asks the presenter to
 * refresh user info.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;

public class SurveyEndCintAgreementFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndCintAgreementFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndCintAgreementFragment fragment = new SurveyEndCintAgreementFragment();
        Bundle args = new Bundle();
        args.putString("survey_end_url", surveyEndUrl);
        args.putString("survey_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        textView = (TextView) rootView.findViewById(R.id.survey_end_content);
        titleView = (TextView) rootView.findViewById(R.id.survey_end_title);
        // Only whether the URL argument is empty is checked; its contents are never parsed here,
        // so any non-empty value leads to the agreement text.
        if (StringUtils.isEmpty(getArguments().getString("survey_end_url"))) {
            // Error
            textView.setText(R.string.cint_error_message);
        } else {
            showAgreementText();
        }
    }

    public void showAgreementText() {
        titleView.setText(R.string.cint_agreement_title);
        String text = getString(R.string.cint_agreement_message_1) + "\n" +
                getString(R.string.cint_agreement_message_2) + "\n" +
                getString(R.string.cint_agreement_message_3);
        textView.setText(text);
        presenter.refreshUserInfo();
    }
}
