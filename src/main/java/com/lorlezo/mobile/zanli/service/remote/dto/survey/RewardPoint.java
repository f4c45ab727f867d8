/*
 * Holds three point amounts, one for each survey outcome: complete, quotafull and screenout. All
 * three are plain ints with no range check, and each defaults to 0 when it is absent from the
 * data.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;

/**
 * 描述：调研积分
 */
public class RewardPoint implements Serializable {

    public int complete;
    public int quotafull;
    public int screenout;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getQuotafull() {
        return quotafull;
    }

    public void setQuotafull(int quotafull) {
        this.quotafull = quotafull;
    }

    public int getScreenout() {
        return screenout;
    }

    public void setScreenout(int screenout) {
        this.screenout = screenout;
    }
}
