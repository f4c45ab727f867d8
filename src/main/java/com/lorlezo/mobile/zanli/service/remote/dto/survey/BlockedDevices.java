/*
 * Reads three integer device flags from the JSON keys MOBILE, PC and TABLET.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：设备状态
 */
public class BlockedDevices implements Serializable {

    @SerializedName("MOBILE")
    public int mobile;
    @SerializedName("PC")
    public int pc;
    @SerializedName("TABLET")
    public int tablet;

    /**
     * Only 1 means blocked; 0, 2 or an absent key (left at 0) all read as not blocked.
     */
    public boolean isMobileBlocked() {
        return mobile == 1;
    }

    public boolean isPcBlocked() {
        return pc == 1;
    }

    public boolean isTabletBlocked() {
        return tablet == 1;
    }
}
