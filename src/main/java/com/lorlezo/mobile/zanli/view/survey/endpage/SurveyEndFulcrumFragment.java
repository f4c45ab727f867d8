/*
 * Shows the completion message for a survey from the point value in the end URL. newInstance
 * stores the URL and title as arguments. initListeners reads the URL, takes the point parameter
 * and always shows the complete message, or shows the error text when the URL is empty.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;
import unnamed.UrlUtils;

public class SurveyEndFulcrumFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndFulcrumFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndFulcrumFragment fragment = new SurveyEndFulcrumFragment();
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
            // No status parameter is read, so every non-empty URL is treated as a completion.
            point = UrlUtils.getParam(surveyEndUrl, PARAM_POINT);
            showCompleteMessage();
        }
    }

    public void showCompleteMessage() {
        // With point "0" the text is the header plus fulcrum_complete_0; "25" or a non-numeric
        // point gives the header alone.
        String message = StringUtils.isNumeric(point) && Integer.parseInt(point) == 0 ? getString(R.string.fulcrum_complete_0) : "";
        String text = getString(R.string.survey_end_header) + message;
        textView.setText(text);
    }

    public String point;
    public String surveyEndUrl;

    private static final String PARAM_POINT = "point";

}
