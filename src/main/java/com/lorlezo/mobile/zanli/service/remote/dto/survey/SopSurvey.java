/*
 * Describes one survey entry: id, type, text, length in minutes, reward table, blocked devices,
 * realtime and answered flags, start address and category. isAnswered and isRealtime turn the
 * stored flags into booleans. getSortKey maps the category to a number so that entries of
 * different categories can be ranked.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;

public class SopSurvey implements Serializable {

    public int id;
    public String type;
    public String title;
    public String description;
    public int loi; //分钟(min)长
    public RewardPoint rewardPoint; //该问卷所有标记的积分
    /**
     * SurveyList reads this to drop entries that are blocked on mobile.
     */
    public BlockedDevices blockedDevices; //该问卷屏蔽的设备
    /**
     * Boxed, so it is null when the data omits it; isRealtime unboxes it.
     */
    public Boolean isRealtimeReward; //是否实时返点
    public int isAnswered;
    public String startUrl; //该问卷的开始的url地址
    /**
     * Drives getSortKey, which matches the category exactly and is case-sensitive.
     */
    public String category;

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

    public Boolean getIsRealtimeReward() {
        return isRealtimeReward;
    }

    public void setIsRealtimeReward(Boolean isRealtimeReward) {
        this.isRealtimeReward = isRealtimeReward;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public boolean isAnswered() {
        return 1 == isAnswered;
    }

    /**
     * Auto-unboxing throws a NullPointerException when isRealtimeReward is null, rather than
     * returning false.
     */
    public boolean isRealtime() {
        return isRealtimeReward;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Lower keys come first in the ranking. Profiling categories get 0 and 1, agreement categories
     * get 21 to 23, and the rest get 31 to 35. For example, "PartnerSurvey" gives 32, and an
     * unlisted category gives 31, tying with "Forsurvey". A switch on a null String throws a
     * NullPointerException.
     */
    public int getSortKey() {
        switch (category) {
            case "ProfilingSurvey":
                return 0;
            case "Profiling":
                return 1;

            case "user_agreement_ssi":
                return 21;

            case "AgreementCint":
                return 22;

            case "AgreementFulcrum":
                return 23;

            case "ssi":
                return 33;
            case "Cint":
                return 34;
            case "Fulcrum":
                return 35;

            case "Forsurvey":
                return 31;
            case "PartnerSurvey":
                return 32;

            default:
                return 31;
        }
    }

    public BlockedDevices getBlockedDevices() {
        return blockedDevices;
    }

    public void setBlockedDevices(BlockedDevices blockedDevices) {
        this.blockedDevices = blockedDevices;
    }

}
