/*
 * Holds the detail of one survey: title, id, address, length in minutes, reward table, type and a
 * list of precaution strings. It also has a boxed realtime flag, which isRealtime turns into a
 * primitive boolean.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;
import java.util.List;

public class SopSurveyDetail implements Serializable {

    public String title;
    public int id;
    /**
     * Boxed, so it may be null if absent; isRealtime unboxes it.
     */
    public Boolean isRealtimeReward; //是否实时返点
    public String url;
    public int loi; //分钟(min)长
    public RewardPoint rewardPoint;
    public String type;
    /**
     * Kept in the order given and returned by reference.
     */
    public List<String> precautions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getIsRealtimeReward() {
        return isRealtimeReward;
    }

    public void setIsRealtimeReward(Boolean isRealtimeReward) {
        this.isRealtimeReward = isRealtimeReward;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLoi() {
        return loi;
    }

    public void setLoi(int loi) {
        this.loi = loi;
    }

    public RewardPoint getRewardRoint() {
        return rewardPoint;
    }

    public void setRewardPoint(RewardPoint rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getPrecautions() {
        return precautions;
    }

    public void setPrecautions(List<String> precautions) {
        this.precautions = precautions;
    }

    /**
     * Unboxing throws a NullPointerException when isRealtimeReward is null; otherwise it returns
     * the stored value.
     */
    public boolean isRealtime() {
        return isRealtimeReward;
    }
}
