/*
 * Shows the start screen for one survey passed in the fragment arguments. It asks the presenter
 * for the survey's details, fills the detail views in showSurveyDetail, and on the start button
 * either opens the survey page in a WebViewFragment (SSI categories) or asks the presenter for an
 * agreement. The category decides the shape of each request and which parts are shown: SSI
 * categories leave the category out of the detail request, categories containing "agreement" hide
 * the agreement block, and "Profiling" shows an extra notice. View references are looked up in
 * initListeners, so the other view methods need it to have run first. Going back restarts
 * MainActivity on the survey list instead of popping the back stack.
 */
package com.lorlezo.mobile.zanli.view.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SopSurvey;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SopSurveyDetail;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.SurveyStartPresenter;
import unnamed.SurveyStartView;

public class SurveyStartFragment extends BaseFragment<SurveyStartPresenter> implements SurveyStartView {


    /**
     * Survey read from the "survey_item" argument in initViews; its id and category feed every
     * request, and it stays null when the arguments are missing.
     */
    public SopSurvey survey;

    /**
     * Title copied from the survey and handed to the WebViewFragment as its toolbar title.
     */
    public String surveyTitle;
    /**
     * Set by showSurveyDetail from the detail response and null until then; the start button opens
     * it for SSI surveys.
     */
    public String surveyUrl;
    public TextView titleText2;
    public TextView rewardText;
    public TextView profilingText;
    public TextView typeText;
    public TextView loiText;
    public TextView loiLabel;
    public TextView precautionsText;
    public LinearLayout detailLayout;
    public LinearLayout startLayout;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public RelativeLayout agreementLayout;

    public Button startButton;

    public SurveyStartFragment() {
        super();
    }

    /**
     * Stores the survey under "survey_item", the key that initViews reads back.
     */
    public static SurveyStartFragment newInstance(SopSurvey sopSurvey) {

        SurveyStartFragment fragment = new SurveyStartFragment();

        Bundle args = new Bundle();
        args.putSerializable("survey_item", sopSurvey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_survey_start;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            survey = (SopSurvey) bundle.getSerializable("survey_item");
            if (survey != null) {
                surveyTitle = survey.getTitle();
                requestSurveyDetail();
                return;
            }
        }
        // Reached when the arguments or the survey are missing; it needs startLayout and
        // errorLayout, which initListeners assigns.
        showErrorState();
    }

    @Override
    public void initData() {
        // Registers the fragment itself for both views, and onViewClicked tells them apart by id;
        // startButton and startLayout come from initListeners, which must run before this.
        startButton.setOnClickListener(this);
        startLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        // Looks up every view this fragment touches; the other methods use these fields without
        // null checks.
        titleText2 = rootView.findViewById(R.id.title_text2);
        rewardText = rootView.findViewById(R.id.reward_text);
        profilingText = rootView.findViewById(R.id.profiling_text);
        typeText = rootView.findViewById(R.id.type_text);
        loiText = rootView.findViewById(R.id.loi_text);
        loiLabel = rootView.findViewById(R.id.loi_label);
        precautionsText = rootView.findViewById(R.id.precautions_txt);

        startButton = rootView.findViewById(R.id.start_button);
        detailLayout = rootView.findViewById(R.id.detail_layout);
        startLayout = rootView.findViewById(R.id.start_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        agreementLayout = rootView.findViewById(R.id.agreement_layout);
        loadingLayout = rootView.findViewById(R.id.progress_layout);
        // The progress layout stays visible until showSurveyDetail hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds string parameters for the detail request: id 42 in category "ssi" gives
     * {surveyId=42}, while id 42 in "Profiling" gives {surveyId=42, category=Profiling}.
     */
    public void requestSurveyDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("surveyId", Integer.toString(survey.getId()));
        // SSI surveys are requested without a category
        if (!isSsiSurvey()) {
            map.put("category", survey.getCategory());
        }
        presenter.loadSurveyDetail(map);
    }

    /**
     * Unlike the detail request, this one sends the category for every survey.
     */
    public void requestSurveyAgreement() {
        HashMap<String, String> map = new HashMap<>();
        map.put("surveyId", Integer.toString(survey.getId()));
        map.put("category", survey.getCategory());
        presenter.loadSurveyAgreement(map);
    }

    public void openWebView(String url) {
        WebViewFragment fragment = WebViewFragment.newInstance(url, surveyTitle);
        replaceFragment(fragment, WebViewFragment.class.getSimpleName());
    }

    /**
     * Exact, case-sensitive match on two category strings; a null category gives false because
     * equals is called on the literals.
     */
    public boolean isSsiSurvey() {
        return "user_agreement_ssi".equals(survey.getCategory()) || "ssi".equals(survey.getCategory());
    }

    /**
     * Fills the detail views from the response and keeps its URL for the start button; it leaves
     * startLayout and errorLayout as they are.
     */
    public void showSurveyDetail(SopSurveyDetail detail) {
        loadingLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        titleText2.setText(detail.getTitle());
        rewardText.setText(String.valueOf(detail.getRewardRoint().getComplete()));

        if (detail.isRealtime()) {
            typeText.setText(R.string.realtime_label);
        } else {
            typeText.setText(R.string.invitation_label);
        }

        if (detail.getLoi() > 0) {
            loiText.setText(String.valueOf(detail.getLoi()));
        } else {
            loiText.setText(getString(R.string.unknown_loi));
        }
        // INVISIBLE, unlike GONE, keeps the label's space in the layout while the unknown-length
        // text is shown.
        loiLabel.setVisibility(detail.getLoi() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Case-insensitive substring test, so "user_agreement_ssi" hides the agreement block too;
        // no code in this class shows it again.
        if (survey.getCategory().toLowerCase().contains("agreement")) {
            agreementLayout.setVisibility(View.GONE);
        }
        precautionsText.setText(buildPrecautionsText(detail.getPrecautions()));
        surveyUrl = detail.getUrl();

        if ("Profiling".equals(survey.getCategory())) {
            profilingText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public SurveyStartPresenter createPresenter() {
        presenter = new SurveyStartPresenter();
        return presenter;
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the start layout repeats the detail request.
            case R.id.start_layout:
                requestSurveyDetail();
                break;
            case R.id.start_button:
                // SSI surveys open the survey page directly
                if (isSsiSurvey()) {
                    // surveyUrl is still null if showSurveyDetail has not run yet.
                    openWebView(surveyUrl);
                } else {
                    requestSurveyAgreement();
                }
                break;

        }

    }

    @Override
    public void popFragment() {
        // Instead of popping the back stack, restarts MainActivity with the "surveyList" target;
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task.
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "surveyList");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    @Override
    public String getToolbarTitle() {
        // Each call also stores toolbar type "others" in the preference store, on top of returning
        // the title.
        PreferenceStore.putString("toolbar_type", "others");
        return getString(R.string.toolbar_title_start);
    }


    /**
     * Prefixes each item with ※ and ends it with a newline, so ["A", "B"] gives "※A\n※B\n" and an
     * empty list gives an empty string; the list must not be null.
     */
    public final String buildPrecautionsText(List<String> precautionItems) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < precautionItems.size(); i++) {
            builder.append("※");
            builder.append(precautionItems.get(i));
            builder.append("\n");
        }
        return builder.toString();
    }

    public void showContentState() {
        startLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    public void showErrorState() {
        startLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the fragment in R.id.contents and records the swap on the back stack under the given
     * name, so Back returns here; commit() throws IllegalStateException if called after the
     * activity has saved its state.
     */
    public void replaceFragment(Fragment fragment, String fragmentName) {
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.contents, fragment, fragmentName);
        fragmentTransaction.addToBackStack(fragmentName);
        fragmentTransaction.commit();
    }


}
