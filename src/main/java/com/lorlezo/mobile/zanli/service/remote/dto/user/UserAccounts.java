/*
 * Groups an Email account object and a Mobile account object; unlike the neighbouring types, it
 * does not implement Serializable.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

public class UserAccounts {

    public Email email;

    public Mobile mobile;

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }
}
