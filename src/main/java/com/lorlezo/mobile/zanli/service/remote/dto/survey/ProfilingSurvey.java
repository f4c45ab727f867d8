/*
 * Describes a profiling survey: title, description, length, reward table, realtime and answered
 * flags, and a list of questions. The caller picks the question element type through the type
 * parameter T. Both flags are stored as ints, and isAnswered turns the answered flag into a
 * boolean.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;
import java.util.List;

public class ProfilingSurvey<T> implements Serializable {

    public String title;
    public String description;
    public int loi; //分钟(min)长
    public RewardPoint rewardPoint; //该问卷所有标记的积分
    /**
     * Kept as an int, 0 or 1, whereas SopSurvey and SopSurveyDetail store the same flag as a
     * Boolean.
     */
    public int isRealtimeReward; //是否实时返点：0否，1是
    public int isAnswered;
    public List<T> questionCollection; //问卷的问题列表

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLoi() {
        return loi;
    }

    public void setLoi(int loi) {
        this.loi = loi;
    }

    public RewardPoint getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(RewardPoint rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public int getIsRealtimeReward() {
        return isRealtimeReward;
    }

    public void setIsRealtimeReward(int isRealtimeReward) {
        this.isRealtimeReward = isRealtimeReward;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    public List<T> getQuestionCollection() {
        return questionCollection;
    }

    public void setQuestionCollection(List<T> questionCollection) {
        this.questionCollection = questionCollection;
    }

    /**
     * Returns true only for exactly 1; any other value, including the default 0, gives false,
     * boxed as a Boolean.
     */
    public Boolean isAnswered() {
        return 1 == isAnswered;
    }
}
