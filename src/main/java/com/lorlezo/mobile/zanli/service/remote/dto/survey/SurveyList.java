/*
 * Wraps a survey list sent under any of three JSON keys and offers a filtered view of the entries
 * still open on mobile.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SurveyList implements Serializable {

    /**
     * 兼容 survey、sop_survey、ssi_survey 三种字段名
     */
    @SerializedName(value = "survey", alternate = {"sop_survey", "ssi_survey"})
    public List<SopSurvey> sopSurvey;

    public List<SopSurvey> getSopSurvey() {
        return sopSurvey;
    }

    public void setSopSurvey(List<SopSurvey> sopSurvey) {
        this.sopSurvey = sopSurvey;
    }

    /**
     * Builds a new list, in the original order, of the entries that are neither answered nor
     * blocked on mobile. For example, entries with answered/MOBILE values 0/0, 1/0 and 0/1 leave
     * only the first. A null list or a null blockedDevices throws a NullPointerException.
     */
    public List<SopSurvey> getNotAnsweredSopSurvey() {

        List<SopSurvey> list = new ArrayList<>();
        for (SopSurvey survey : sopSurvey) {
            if (!survey.isAnswered() && !survey.getBlockedDevices().isMobileBlocked()) {
                list.add(survey);
            }
        }

        return list;
    }
}
