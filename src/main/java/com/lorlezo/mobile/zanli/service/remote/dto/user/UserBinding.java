/*
 * Combines a token string with a list of binding records, each a nested UserBindingInfo made of
 * status, type and uniqId strings.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.io.Serializable;
import java.util.List;

public class UserBinding implements Serializable {

    public String authToken;
    /**
     * Null until set; the list is stored by reference, not copied.
     */
    public List<UserBindingInfo> bindStatus;


    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public List<UserBindingInfo> getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(List<UserBindingInfo> bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * Static nested, so it can be created without an enclosing UserBinding. Status and type are
     * free strings, and no fixed set of values is checked here.
     */
    public static class UserBindingInfo {
        public String status;
        public String type;
        public String uniqId;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUniqId() {
            return uniqId;
        }

        public void setUniqId(String uniqId) {
            this.uniqId = uniqId;
        }

    }
}
