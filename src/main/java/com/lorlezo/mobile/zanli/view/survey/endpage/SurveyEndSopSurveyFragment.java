/*
 * Builds the end-of-survey message, including the points earned, from query parameters of the end
 * URL. newInstance stores the URL and title as arguments. initListeners reads answer_status and
 * point, sets up the toolbar and dispatches on the status to one of three show methods. Those
 * methods share point, write textView and refresh user info only when points were awarded. An
 * empty URL shows the error text.
 */
package com.lorlezo.mobile.zanli.view.survey.endpage;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.view.survey.SurveyEndFragment;

import unnamed.StringUtils;
import unnamed.UrlUtils;

public class SurveyEndSopSurveyFragment extends SurveyEndFragment {

    public TextView textView;

    public static SurveyEndSopSurveyFragment newInstance(String surveyEndUrl, String title) {
        SurveyEndSopSurveyFragment fragment = new SurveyEndSopSurveyFragment();
        Bundle args = new Bundle();
        args.putString("survey_end_url", surveyEndUrl);
        args.putString("survey_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        textView = (TextView) rootView.findViewById(R.id.survey_end_content);
        // Looked up before the dispatch because showScreenOutMessage writes to imageView.
        imageView = (ImageView) rootView.findViewById(R.id.survey_end_icon);
        surveyEndUrl = getArguments().getString("survey_end_url");
        if (StringUtils.isEmpty(surveyEndUrl)) {
            // Error
            textView.setText(R.string.cint_error_message);
        } else {
            answerStatus = UrlUtils.getParam(surveyEndUrl, "answer_status");
            UrlUtils.getParam(surveyEndUrl, PARAM_SURVEY_ID);
            setupToolbar(getToolbarTitle());
            point = UrlUtils.getParam(surveyEndUrl, PARAM_POINT);
            // Statuses other than complete, quotafull and screenout leave the view unchanged.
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
        String message;
        // Example: point "30" gives header + sop_survey_complete + "30" + m_point + percentage and
        // triggers a refresh; zero or a non-numeric point gives header + sop_complete_0 +
        // percentage with no refresh.
        if (StringUtils.isNumeric(point) && Integer.parseInt(point) > 0) {
            message = getString(R.string.sop_survey_complete) + point + getString(R.string.m_point);
            presenter.refreshUserInfo();
        } else {
            message = getString(R.string.sop_complete_0);
        }
        String text = getString(R.string.survey_end_header) + message + getString(R.string.percentage);
        textView.setText(text);
    }

    public void showQuotaFullMessage() {
        String message;
        // Here the quota-full string always follows the header, and the point line with its
        // refresh is appended only for a positive number.
        if (StringUtils.isNumeric(point) && Integer.parseInt(point) > 0) {
            message = getString(R.string.sop_point_prefix) + point + getString(R.string.m_point) + getString(R.string.percentage);
            presenter.refreshUserInfo();
        } else {
            message = "";
        }
        String text = getString(R.string.survey_end_header) + getString(R.string.survey_quota_full) + message;
        textView.setText(text);
    }

    public void showScreenOutMessage() {
        // The icon is switched to card_f before the text is built; no other branch changes
        // imageView.
        imageView.setImageResource(R.drawable.card_f);
        String message;
        if (StringUtils.isNumeric(point) && Integer.parseInt(point) > 0) {
            message = getString(R.string.sop_point_prefix) + point + getString(R.string.m_point) + getString(R.string.percentage);
            presenter.refreshUserInfo();
        } else {
            message = "";
        }
        String text = getString(R.string.survey_end_header) + getString(R.string.survey_screen_out) + message;
        textView.setText(text);
    }

    public String answerStatus;
    public String point;
    public String surveyEndUrl;

    /**
     * Parameter names and the exact status values the switch compares with String.equals.
     */
    private static final String PARAM_POINT = "point";
    private static final String PARAM_SURVEY_ID = "survey_id";
    private static final String STATUS_COMPLETE = "complete";
    private static final String STATUS_SCREEN_OUT = "screenout";
    private static final String STATUS_QUOTA_FULL = "quotafull";

}
