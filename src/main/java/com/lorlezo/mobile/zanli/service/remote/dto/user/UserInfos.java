/*
 * Carries a user's point balance and survey counters: counts of complete, quotafull and screenout
 * outcomes, current points, two spending totals, a uniqId and two date strings. All numbers are
 * plain ints that default to 0. Nothing here links them, so the balance is not computed from the
 * counters.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.io.Serializable;

public class UserInfos implements Serializable {

    /**
     * These outcome counters match the three RewardPoint amounts by name: complete, quotafull and
     * screenout.
     */
    public int completeN;
    public int currentPoint;
    /**
     * pointsCost and pointsExpense are stored separately; neither is derived from the other.
     */
    public int pointsCost;
    public int pointsExpense;
    public int quotafullN;
    public int screenoutN;
    public String uniqId;
    /**
     * Dates are kept as unparsed strings, so comparing them needs parsing first.
     */
    public String lastGetPointsAt;
    public String registerCompleteDate;

    public int getCompleteN() {
        return completeN;
    }

    public void setCompleteN(int completeN) {
        this.completeN = completeN;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public int getPointsCost() {
        return pointsCost;
    }

    public void setPointsCost(int pointsCost) {
        this.pointsCost = pointsCost;
    }

    public int getPointsExpense() {
        return pointsExpense;
    }

    public void setPointsExpense(int pointsExpense) {
        this.pointsExpense = pointsExpense;
    }

    public int getQuotafullN() {
        return quotafullN;
    }

    public void setQuotafullN(int quotafullN) {
        this.quotafullN = quotafullN;
    }

    public int getScreenoutN() {
        return screenoutN;
    }

    public void setScreenoutN(int screenoutN) {
        this.screenoutN = screenoutN;
    }

    public String getUniqId() {
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }

    public String getLastGetPointsAt() {
        return lastGetPointsAt;
    }

    public void setLastGetPointsAt(String lastGetPointsAt) {
        this.lastGetPointsAt = lastGetPointsAt;
    }

    public String getRegisterCompleteDate() {
        return registerCompleteDate;
    }

    public void setRegisterCompleteDate(String registerCompleteDate) {
        this.registerCompleteDate = registerCompleteDate;
    }
}
