/*
 * Serializable holder for one token string; the fixed serialVersionUID keeps stored serialized
 * forms readable while the fields stay compatible.
 */
package com.lorlezo.mobile.zanli.service.remote.dto;

import java.io.Serializable;

public class AuthToken implements Serializable {

    public static final long serialVersionUID = 3275206181823587547L;
    public String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

}
