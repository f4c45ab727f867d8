/*
 * Binds each SopSurvey to a list row, setting the title, time needed, reward and
 * category-dependent views through the view holder. The category string selects one of four
 * branches: "Profiling", "ProfilingSurvey", three agreement categories, and everything else.
 */
package com.lorlezo.mobile.zanli.view.survey;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SopSurvey;

import java.util.List;

/**
 * 問卷列表頁面的adapter
 */
public class SurveyListAdapter extends BaseQuickAdapter<SopSurvey, BaseViewHolder> {

    public SurveyListAdapter(int layoutResId, List<SopSurvey> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SopSurvey sopSurvey) {
        baseViewHolder.a(2131231200, sopSurvey.getTitle());

        // 所需時間
        if (sopSurvey.getLoi() > 0) {
            baseViewHolder.a(2131231184, String.valueOf(sopSurvey.getLoi()));
            baseViewHolder.a(2131231185, true);
        } else {
            baseViewHolder.b(2131231184, 2131689819);
            baseViewHolder.a(2131231185, false);
        }

        // The completion reward is shown as decimal text for every category.
        baseViewHolder.a(2131231193, String.valueOf(sopSurvey.getRewardPoint().getComplete()));

        // This is reset before the switch because only the "Profiling" branch sets it back to
        // true; without the reset, a reused row holder could keep the true from an earlier bind.
        baseViewHolder.b(2131231162, false);
        switch (sopSurvey.getCategory()) {
            case "Profiling":
                //個資問卷
                baseViewHolder.b(2131231202, 2131689798);
                baseViewHolder.b(2131231191, 2131689794);
                baseViewHolder.a(2131230947, 2131165300);
                baseViewHolder.b(2131231191, true);
                baseViewHolder.a(2131230943, true);

                baseViewHolder.b(2131231162, true);
                break;
            case "ProfilingSurvey":
                //個資問卷
                baseViewHolder.b(2131231202, 2131689798);
                // Unlike "Profiling", this category passes the survey's own description text
                // rather than a fixed resource id.
                baseViewHolder.a(2131231191, sopSurvey.getDescription());
                baseViewHolder.a(2131230947, 2131165300);
                baseViewHolder.b(2131231191, true);
                baseViewHolder.a(2131230943, true);
                break;
            // The three agreement categories share one branch, the only one that passes false in
            // the 2131230943 call.
            case "user_agreement_ssi":
            case "AgreementFulcrum":
            case "AgreementCint":
                // 回覆同意書行為
                baseViewHolder.b(2131231202, 2131689760);
                baseViewHolder.b(2131231191, 2131689757);
                baseViewHolder.a(2131230947, 2131165298);
                baseViewHolder.b(2131231191, true);
                baseViewHolder.a(2131230943, false);
                break;
            default:
                // not agreement
                baseViewHolder.b(2131231202, 2131689810);
                baseViewHolder.a(2131230947, 2131165301);
                baseViewHolder.b(2131231191, false);
                baseViewHolder.a(2131230943, true);
        }
    }

}
