/*
 * Generic envelope that pairs a payload of type T with a Meta status; success is decided only by
 * the meta code.
 */
package com.lorlezo.mobile.zanli.service.remote.response;

public class BaseResponse<T> {

    public T data;
    /**
     * Defaults to a fresh Meta whose code is 0, so an envelope that never receives a status reads
     * as unsuccessful.
     */
    public Meta meta = new Meta();

    public T getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public boolean isSuccess() {
        if (meta != null) {
            return meta.isSuccess();
        }

        return false;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
