/*
 * Carries the answer status and the points awarded for one answer. The status is kept as raw text
 * and is not checked against any known set of values.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;

public class ProfilingRewardPoint implements Serializable {

    /** 回答状态 */
    public String answerStatus;
    /** 本次答题奖励积分 */
    public int rewardedPoint;

    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getRewardedPoint() {
        return rewardedPoint;
    }

    public void setRewardedPoint(int rewardedPoint) {
        this.rewardedPoint = rewardedPoint;
    }
}
