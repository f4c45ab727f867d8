/*
 * Wraps one account string in a serializable object, so it can be sent or stored as a single named
 * field.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.exchange;

import java.io.Serializable;

public class AlipayAccount implements Serializable {

    public String alipayAccount;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
