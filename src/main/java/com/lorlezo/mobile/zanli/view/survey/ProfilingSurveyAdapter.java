/*
 * Shows survey questions in two row types: type 1 is an editable answer field and type 2 shows the
 * question text. Typed answers are written both into the Question and into answerTexts, keyed by
 * object identity, so a recycled row can show the right text again. Each type 1 bind removes the
 * watcher stored on the EditText before setting its text, so filling a reused row never writes
 * into the question it showed before.
 */
package com.lorlezo.mobile.zanli.view.survey;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.Question;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份说明问卷调查问题列表适配器
 */
public class ProfilingSurveyAdapter extends BaseMultiItemQuickAdapter<Question, BaseViewHolder> {

    /**
     * The watchers index this list by layout position, so it must be the list being displayed;
     * setQuestions replaces it before passing the list on.
     */
    private List<Question> questions = new ArrayList<>();

    // 已输入的文本, 行复用时回显
    private final Map<Question, String> answerTexts = new IdentityHashMap<>();

    public ProfilingSurveyAdapter(Context context, List<Question> data) {
        super(data);
        this.questions = data;
        // 为item的不同type(类型)添加布局
        addItemType(1, R.layout.item_text_profiling_survey);
        addItemType(2, R.layout.item_text_tags_profiling_survey);
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        this.a(this.questions);
    }

    @Override
    public void convert(BaseViewHolder helper, Question item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setTag(R.id.answer_text, (Object) item.getId());
                EditText input = helper.getView(R.id.answer_text);
                input.setHint(item.getQuestion());
                // 内容为空时显示问题作为提示
                input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The hint is cleared on every focus change and restored only if the
                        // trimmed text is blank, so "  " shows the question again.
                        input.setHint("");
                        if (input.getText().toString().trim().equals("")) {
                            input.setHint(item.getQuestion());
                        }
                    }
                });
                // Without removing the watcher left by the previous bind, the setText below would
                // fire it and overwrite the answer of whatever question this view showed before,
                // and watchers would pile up.
                TextWatcher oldWatcher = (TextWatcher) input.getTag(R.id.answer_text);
                if (oldWatcher != null) {
                    input.removeTextChangedListener(oldWatcher);
                }
                // No entry means nothing was typed yet for this question, so the field is cleared.
                String shown = answerTexts.get(item);
                input.setText(shown == null ? "" : shown);
                TextWatcher watcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 输入时实时获取数据
                        Question q = questions.get(helper.getLayoutPosition());
                        q.setAnswer(s.toString());
                        // Identity keys keep separate answers for two questions even when they
                        // compare equal.
                        answerTexts.put(q, s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                input.addTextChangedListener(watcher);
                // Stored so the next bind of this view can find and remove it.
                input.setTag(R.id.answer_text, watcher);
                break;
            case 2:
                helper.setText(R.id.question_text, item.getQuestion())
                        .setTag(R.id.question_text, (Object) item.getId());
                break;
        }
    }
}
