/*
 * Shows a fixed agreement screen when a survey ends. newInstance stores the end URL and title as
 * fragment arguments. initListeners finds the title and content views in the inherited rootView,
 * then shows either an error text or the three fulcrum agreement strings under the fulcrum title.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;

public class SurveyEndFulcrumAgreementFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndFulcrumAgreementFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndFulcrumAgreementFragment fragment = new SurveyEndFulcrumAgreementFragment();
        Bundle args = new Bundle();
        args.putString("survey_end_url", surveyEndUrl);
        args.putString("survey_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        titleView = (TextView) rootView.findViewById(R.id.survey_end_title);
        textView = (TextView) rootView.findViewById(R.id.survey_end_content);
        // Only emptiness of the URL argument matters; no presenter call is made on this screen, so
        // user info is not refreshed here.
        if (StringUtils.isEmpty(getArguments().getString("survey_end_url"))) {
            // Error
            textView.setText(R.string.cint_error_message);
        } else {
            showAgreementText();
        }
    }

    public void showAgreementText() {
        titleView.setText(getString(R.string.fulcrum_agreement_title));
        String text = getString(R.string.fulcrum_agreement_message_1) + "\n" +
                getString(R.string.fulcrum_agreement_message_2) + "\n" +
                getString(R.string.fulcrum_agreement_message_3);
        textView.setText(text);
    }
}
