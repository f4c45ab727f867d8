/*
 * Holds one survey entry as a serializable data object with public fields and matching accessors.
 * Beyond plain get and set, it derives three values: whether the survey counts as answered,
 * whether its reward is realtime, and a numeric sort key picked from the category string.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;

public class Survey implements Serializable {

    public String title;
    public Boolean isRealtimeReward;
    public int id;
    public int loi;
    public String type;
    public String category;
    public RewardPoint rewardPoint;
    public String description;
    /**
     * An integer flag rather than a boolean; isAnswered() treats only the value 1 as answered.
     */
    public int isAnswered;
    public BlockedDevices blockedDevices;
    public String startUrl;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsRealtimeReward() {
        return isRealtimeReward;
    }

    public void setIsRealtimeReward(Boolean isRealtimeReward) {
        this.isRealtimeReward = isRealtimeReward;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLoi() {
        return loi;
    }

    public void setLoi(int loi) {
        this.loi = loi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RewardPoint getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(RewardPoint rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BlockedDevices getBlockedDevices() {
        return blockedDevices;
    }

    public void setBlockedDevices(BlockedDevices blockedDevices) {
        this.blockedDevices = blockedDevices;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    /**
     * Any value other than exactly 1 reads as not answered, so 0 and 2 both return false.
     */
    public boolean isAnswered(){
        return 1==isAnswered;
    }
    /**
     * Unboxes the Boolean field, so a null isRealtimeReward throws NullPointerException here.
     */
    public boolean isRealtime(){
        return isRealtimeReward;
    }

    /**
     * Maps category to a fixed rank, case-sensitively: "Forsurvey" gives 10 while "forsurvey"
     * gives 11, and any unlisted category, such as "Other", gives 100. Profiling kinds take 0 and
     * 1, agreement kinds the 20s, and partner sources the 30s. Category must be non-null, since a
     * switch on a null String throws NullPointerException.
     */
    public int getSortKey(){
        switch (category){
            case "Profiling" :
                 return 1;
            case "ProfilingSurvey" :
                return 0;
            case "Forsurvey" :
                return 10;
            case "forsurvey" :
                return 11;
            case "triples" :
                return 12;
            case "AgreementCint" :
                return 22;
            case "AgreementFulcrum" :
                return 23;
            case "user_agreement_ssi" :
                return 21;
            case "PartnerSurvey" :
                return 32;
            case "ssi" :
                return 33;
            case "Cint":
                return 34;
            case "Fulcrum":
                return 35;
            default:
                return 100;
        }
    }
}
