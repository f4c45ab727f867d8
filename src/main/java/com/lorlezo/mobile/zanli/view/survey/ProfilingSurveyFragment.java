/*
 * Shows a profiling questionnaire as a list of questions, collects answers in a map keyed by
 * question id, and hands the map to the presenter on submit. The survey comes from the fragment
 * arguments, or, when there are none, the presenter is asked to fetch it. bindSurvey keeps only
 * "input" and "single_choice" questions and gives them to the adapter. Tapping a row opens a date
 * picker for the "birthday" question or a cascading option picker for single-choice questions, and
 * the chosen value updates both the row text and the answers map. Input answers are read from
 * tagged EditTexts only at submit time, and the answers are sent only when their count equals the
 * question count.
 */
package com.lorlezo.mobile.zanli.view.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.Choice;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.ProfilingSurvey;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.Question;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DateSelector;
import unnamed.OptionSelector;
import unnamed.PreferenceStore;
import unnamed.ProfilingSurveyPresenter;
import unnamed.ProfilingSurveyView;
import unnamed.ToastUtils;

/**
 * 個資問卷fragment
 */
public class ProfilingSurveyFragment extends BaseFragment<ProfilingSurveyPresenter> implements ProfilingSurveyView {

    public TextView titleView;
    public TextView rewardView;
    public TextView descriptionView;
    public Button submitButton;
    public RecyclerView recyclerView;

    public ProfilingSurveyAdapter adapter;

    public ProfilingSurvey survey;
    /**
     * Filtered question list that the adapter is built over; row positions from item clicks index
     * straight into it.
     */
    public List<Question> questions = new ArrayList<>();
    /**
     * Question of the most recently tapped row.
     */
    public Question currentQuestion;
    /**
     * Answers keyed by question id. Values are trimmed input text, a "yyyy-MM-dd" birthday, or a
     * choice id written as a decimal string. Picker answers stay here until they are overwritten.
     */
    public Map<String, String> answers = new HashMap<>();

    /**
     * Cascade levels for the picker that is currently open, rebuilt by setChoices on each tap; the
     * second and third levels stay empty lists when the choices have no sub-choices.
     */
    public List<Choice> topChoices;
    public List<List<Choice>> secondChoices;
    public List<List<List<Choice>>> thirdChoices;


    /**
     * 新增問卷fragment實例
     *
     * @param profilingSurvey 個資
     * @return 問卷實例
     */
    public static ProfilingSurveyFragment newInstance(ProfilingSurvey profilingSurvey) {
        // The survey is packed as a Serializable under "profiling_survey_item", which
        // initListeners reads back so that no fetch is needed.
        ProfilingSurveyFragment fragment = new ProfilingSurveyFragment();

        Bundle args = new Bundle();
        args.putSerializable("profiling_survey_item", profilingSurvey);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 設定toolbar的標題
     *
     * @return 標題
     */
    @Override
    public String getToolbarTitle() {
        // Stores the toolbar style "others" in preferences as a side effect of supplying the
        // title.
        PreferenceStore.putString("toolbar_type", "others");
        return getString(2131689789);
    }

    /**
     * 建立mvp中的presenter
     *
     * @return presenter
     */
    @Override
    public ProfilingSurveyPresenter createPresenter() {
        presenter = new ProfilingSurveyPresenter();
        return presenter;
    }

    /**
     * 獲取layout id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return 2131427440;
    }

    /**
     * 初始化ui
     */
    @Override
    public void initViews() {

    }

    /**
     * 註冊事件
     */
    @Override
    public void initData() {
        // initData uses submitButton and adapter, which stay null until initListeners assigns
        // them, so initListeners must run first.
        submitButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
                // The position indexes questions directly, so the adapter rows must keep the same
                // order as this list.
                currentQuestion = questions.get(position);
                String questionId = currentQuestion.getId();
                List<Choice> topChoices = currentQuestion.getChoice();

                // The id is checked before the type, so the birthday question always gets the date
                // picker whatever its type is.
                if ("birthday".equals(questionId)) {
                    showBirthdayPicker();
                } else if ("single_choice".equals(currentQuestion.getType())) {
                    // set choices when question type is single_choice
                    setChoices(topChoices);

                    // show picker
                    showChoicePicker(currentQuestion.getId());
                }
            }
        });
    }

    /**
     * 初始化ui元件
     */
    @Override
    public void initListeners() {
        titleView = (TextView) rootView.findViewById(2131231179);
        rewardView = (TextView) rootView.findViewById(2131231176);
        descriptionView = (TextView) rootView.findViewById(2131231175);
        submitButton = (Button) rootView.findViewById(2131230786);
        recyclerView = (RecyclerView) rootView.findViewById(2131231023);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built over the same questions list that bindSurvey later fills.
        adapter = new ProfilingSurveyAdapter(getContext(), questions);
        recyclerView.setAdapter(adapter);

        bottomNavBar.setVisibility(View.GONE);

        Bundle args = getArguments();

        // With arguments present, the survey is bound at once; otherwise only the presenter fetch
        // is started.
        if (args != null) {
            survey = (ProfilingSurvey) args.getSerializable("profiling_survey_item");
            bindSurvey(survey);
        } else {
            loadData();
        }
    }

    /**
     * 在view上執行的行為
     *
     * @param view ui元件
     */
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131230786:
                submitAnswers();
                break;
        }
    }

    /**
     * 載入個資問卷
     */
    public void loadData() {
        presenter.fetchProfilingSurvey();
    }

    /**
     * 送出答案
     */
    public void submitAnswers() {
        // Only non-birthday "input" questions are read here, because the picker callbacks have
        // already stored the choice and birthday answers.
        for (Question question : questions) {
            if (!"birthday".equals(question.getId())) {
                if ("input".equals(question.getType())) {
                    EditText editText = (EditText) rootView.findViewWithTag(question.getId());

                    // A non-empty field stores its trimmed text. An empty field removes any
                    // earlier answer, so a field the user cleared cannot still pass the count
                    // check.
                    if (!TextUtils.isEmpty(editText.getText())) {
                        answers.put(question.getId(), editText.getText().toString().trim());
                    } else {
                        answers.remove(question.getId());
                        // show error message
                        ToastUtils.show(2131689742);
                    }
                }
            }
        }

        // submit only if all questions were answered
        if (answers.size() == questions.size()) {
            // Completeness is judged by count alone: with 5 questions and 4 entries, the toast
            // shows instead. Because the keys are question ids, the counts match only if each
            // question has a distinct id.
            presenter.submitAnswers(answers);
        } else {
            // show error message
            ToastUtils.show(2131689742);
        }
    }

    /**
     * 顯示生日選擇器
     */
    public void showBirthdayPicker() {
        // The picker opens on 1 January twenty years before the current year; Calendar months are
        // zero-based, so month 0 is January.
        Calendar defaultDate = Calendar.getInstance();
        int year = Calendar.getInstance().get(Calendar.YEAR);

        defaultDate.set(year - 20, 0, 1);

        final int color = getResources().getColor(2131034188);

        DateSelector.Builder builder = new DateSelector.Builder(getContext(), new DateSelector.OnSelectListener() {
            @Override
            public void onSelect(Date date, View v) {
                // Finds the birthday row by its "birthday" tag, shows the formatted date in the
                // highlight color, and stores the same string as the answer.
                TextView textView = (TextView) rootView.findViewWithTag("birthday");
                textView.setText(formatDate(date));
                textView.setTextColor(color);
                answers.put("birthday", formatDate(date));
            }
        });

        // Only the year, month and day columns are enabled; the three time columns are off, and
        // their labels below are empty.
        builder.setType(new boolean[] { true, true, true, false, false, false });
        builder.setCancelText(getString(2131689599));
        builder.setSubmitText(getString(2131689600));
        builder.setDate(defaultDate);
        // Selectable years run from 120 years to 12 years before the current year; in year Y, that
        // is Y-120 to Y-12.
        builder.setRangeYears(year - 120, year - 12);
        builder.setLabels(getString(2131689726), getString(2131689725), getString(2131689724), "", "", "");

        DateSelector pvTime = builder.build();

        pvTime.show();
    }

    /**
     * 開啟問卷列表
     */
    public void navigateToSurveyList() {
        // Starts MainActivity with "surveyList" as the target fragment; CLEAR_TOP finishes any
        // activities stacked above an existing MainActivity in the task.
        Intent intent = new Intent(mainActivity, MainActivity.class);
        intent.putExtra("target_fragment", "surveyList");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 顯示選擇器
     *
     * @param tag tag
     */
    public final void showChoicePicker(final String tag) {
        // The tag is the question id. It is used both to find the row's TextView and as the answer
        // key.
        final int color = getResources().getColor(2131034188);

        OptionSelector pvOptions = new OptionSelector.Builder(getContext(), new OptionSelector.OnSelectListener() {
            @Override
            public void onSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String resultString = topChoices.get(options1).getContent();

                // The displayed text joins the chosen label of each filled level with no
                // separator; for example, "A" and "B" become "AB".
                if (topChoices.size() > 0 && secondChoices.size() > 0) {
                    resultString = resultString + secondChoices.get(options1).get(options2).getContent();
                }

                if (topChoices.size() > 0 && secondChoices.size() > 0 && thirdChoices.size() > 0) {
                    resultString = resultString + thirdChoices.get(options1).get(options2).get(options3).getContent();
                }

                TextView textView = (TextView) rootView.findViewWithTag(tag);
                textView.setText(resultString);
                textView.setTextColor(color);

                // Only the id of the deepest filled level is stored. With two levels, picking top
                // 1 and second 2 stores secondChoices.get(1).get(2).getId() as a string.
                if (topChoices.size() > 0 && secondChoices.size() > 0 && thirdChoices.size() > 0) {
                    answers.put(tag, Integer.toString(thirdChoices.get(options1).get(options2).get(options3).getId()));
                } else if (topChoices.size() > 0 && secondChoices.size() > 0) {
                    answers.put(tag, Integer.toString(secondChoices.get(options1).get(options2).getId()));
                } else if (topChoices.size() > 0) {
                    answers.put(tag, Integer.toString(topChoices.get(options1).getId()));
                }
            }
        }).build();

        // The picker depth matches the number of levels setChoices filled, so the callback indexes
        // refer to the same lists.
        if (topChoices.size() > 0 && secondChoices.size() > 0 && thirdChoices.size() > 0) {
            pvOptions.setPicker(topChoices, secondChoices, thirdChoices);
        } else if (topChoices.size() > 0 && secondChoices.size() > 0) {
            pvOptions.setPicker(topChoices, secondChoices);
        } else if (topChoices.size() > 0) {
            pvOptions.setPicker(topChoices);
        }

        pvOptions.show();
    }

    /**
     * Builds the cascade lists. A second level exists only if the first top choice has
     * sub-choices, and a third only if the first second-level choice has them, so the first
     * entries decide the depth for the whole list. secondChoices.get(i) holds top choice i's
     * sub-choices, and thirdChoices.get(i).get(j) holds the sub-choices of choice j under top
     * choice i.
     */
    public final void setChoices(List<Choice> topChoices) {
        this.topChoices = topChoices;
        this.secondChoices = new ArrayList<>();
        this.thirdChoices = new ArrayList<>();

        // 二次選單
        if (this.topChoices.get(0).getSubChoice() != null && this.topChoices.get(0).getSubChoice().size() > 0) {
            for (int i = 0; i < this.topChoices.size(); i++) {
                this.secondChoices.add(this.topChoices.get(i).getSubChoice());
            }

            // 三次選單
            if (this.secondChoices.size() > 0 && this.secondChoices.get(0).get(0).getSubChoice() != null && this.secondChoices.get(0).get(0).getSubChoice().size() > 0) {
                for (int i = 0; i < this.topChoices.size(); i++) {
                    List<Choice> tempChoices = this.secondChoices.get(i);
                    List<List<Choice>> tempThirdChoices = new ArrayList<>();

                    for (int j = 0; j < tempChoices.size(); j++) {
                        tempThirdChoices.add(tempChoices.get(j).getSubChoice());
                    }

                    this.thirdChoices.add(tempThirdChoices);
                }
            }
        }
    }

    /**
     * 綁定問卷
     *
     * @param survey 問卷
     */
    public void bindSurvey(ProfilingSurvey survey) {
        this.survey = survey;

        // 問卷題庫
        for (Question question : survey.getQuestionCollection()) {
            // Questions of other types are dropped here, so they are never shown or counted at
            // submit.
            if ("input".equals(question.getType()) || "single_choice".equals(question.getType())) {
                questions.add(question);
            }
        }

        titleView.setText(survey.getTitle());

        // Shows the completion reward as decimal text.
        rewardView.setText(String.valueOf(survey.getRewardPoint().getComplete()));
        descriptionView.setText(survey.getDescription());

        adapter.setQuestions(questions);
    }

    /**
     * 將日期型別格式化為字串
     *
     * @param date 日期
     * @return 日期字串
     */
    public final String formatDate(Date date) {
        // Four-digit year, two-digit month and two-digit day joined by hyphens; the same string is
        // both displayed and stored as the birthday answer.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(date);
    }

}
