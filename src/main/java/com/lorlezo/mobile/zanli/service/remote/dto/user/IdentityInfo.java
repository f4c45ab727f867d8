/*
 * Pairs an identity number with a real name as two plain serializable strings, held exactly as
 * set, with no format check on either.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.io.Serializable;

public class IdentityInfo implements Serializable {

    public String identityNumber;
    public String realName;

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
