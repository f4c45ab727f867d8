package com.lorlezo.mobile.zanli.service.remote.dto.survey;

import java.io.Serializable;

import unnamed.pl;

/**
 * 描述：设备状态
 */
public class BlockedDevices implements Serializable {

    @pl("MOBILE")
    public int mobile;
    @pl("PC")
    public int pc;
    @pl("TABLET")
    public int tablet;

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
