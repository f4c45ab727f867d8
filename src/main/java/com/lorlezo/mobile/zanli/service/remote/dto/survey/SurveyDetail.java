/*
 * Holds the detail of one survey as a serializable data object, adding a list of precautions and a
 * url to the title, id, type, reward and loi fields. The realtime flag is a primitive here, so it
 * defaults to false and never reads as null.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;
import java.util.List;

public class SurveyDetail implements Serializable {

    public String title;
    public int id;
    public String type;
    public boolean isRealtimeReward;
    public RewardPoint rewardPoint;
    public int loi;
    /**
     * The getter returns this same list reference, so changes made through it show here.
     */
    public List<String> precautions;
    public String url;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsRealtimeReward() {
        return isRealtimeReward;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setIsRealtimeReward(Boolean isRealtimeReward) {
        this.isRealtimeReward = isRealtimeReward;
    }

    public RewardPoint getRewardRoint() {
        return rewardPoint;
    }

    public void setRewardPoint(RewardPoint rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public int getLoi() {
        return loi;
    }

    public void setLoi(int loi) {
        this.loi = loi;
    }

    public List<String> getPrecautions() {
        return precautions;
    }

    public void setPrecautions(List<String> precautions) {
        this.precautions = precautions;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Gives the same value as getIsRealtimeReward, without boxing.
     */
    public boolean isRealtime(){
        return isRealtimeReward;
    }

}
