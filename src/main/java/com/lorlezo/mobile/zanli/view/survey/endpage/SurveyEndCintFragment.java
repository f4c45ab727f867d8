/*
 * Turns query parameters of the survey end URL into an end-of-survey message. newInstance stores
 * the URL and title as arguments. initListeners reads the URL, pulls answer_status and point from
 * it and sets up the toolbar, then dispatches on the status to one of three show methods. Those
 * methods share the point field and write into textView. An empty URL shows the error text
 * instead.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;
import unnamed.UrlUtils;

public class SurveyEndCintFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndCintFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndCintFragment fragment = new SurveyEndCintFragment();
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
            answerStatus = UrlUtils.getParam(surveyEndUrl, "answer_status");
            UrlUtils.getParam(surveyEndUrl, PARAM_SURVEY_ID);
            setupToolbar(getToolbarTitle());
            point = UrlUtils.getParam(surveyEndUrl, PARAM_POINT);
            // Only complete, quotafull and screenout produce text; any other status leaves
            // textView as it was.
            switch (answerStatus) {
                case STATUS_COMPLETE:
                    showCompleteMessage();
                    break;
                case STATUS_QUOTA_FULL:
                    showQuotaFullMessage();
                    break;
                case STATUS_SCREEN_OUT:
                    showScreenOutMessage();
                    break;
            }
        }
    }

    public void showCompleteMessage() {
        // The extra line appears only when point parses as the number zero: point "0" appends
        // cint_complete_0 after the header, while "50" or a non-numeric value leaves the header
        // alone.
        String message = StringUtils.isNumeric(point) && Integer.parseInt(point) == 0 ? getString(R.string.cint_complete_0) : "";
        String text = getString(R.string.survey_end_header) + message;
        textView.setText(text);
    }

    public void showQuotaFullMessage() {
        // Same zero-point rule as the complete case, with the quota-full string as the added line.
        String message = StringUtils.isNumeric(point) && Integer.parseInt(point) == 0 ? getString(R.string.survey_quota_full) : "";
        String text = getString(R.string.survey_end_header) + message;
        textView.setText(text);
    }

    public void showScreenOutMessage() {
        // Same zero-point rule again, with the screen-out string as the added line.
        String message = StringUtils.isNumeric(point) && Integer.parseInt(point) == 0 ? getString(R.string.survey_screen_out) : "";
        String text = getString(R.string.survey_end_header) + message;
        textView.setText(text);
    }

    public String answerStatus;
    public String point;
    public String surveyEndUrl;

    /**
     * Query-parameter names and answer_status values read by initListeners; the switch matches
     * status strings with String.equals, so case must match exactly.
     */
    private static final String PARAM_POINT = "point";
    private static final String PARAM_SURVEY_ID = "survey_id";
    private static final String STATUS_COMPLETE = "complete";
    private static final String STATUS_SCREEN_OUT = "screenout";
    private static final String STATUS_QUOTA_FULL = "quotafull";

}
