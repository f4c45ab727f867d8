/*
 * Status block of a remote response, holding a numeric code and a message that is trimmed when
 * read.
 */
package com.lorlezo.mobile.zanli.service.remote.response;

public class Meta {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? null : message.trim();
    }

    public boolean isSuccess() {
        // Only 200, 201 and 204 count as success; every other code, including the default 0, does
        // not.
        return code == 200 || code == 201 || code == 204;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
