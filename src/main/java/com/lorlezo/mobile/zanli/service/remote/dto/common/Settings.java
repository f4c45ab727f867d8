/*
 * Plain data holder for remote app settings, read through getters. It holds a top-bar notification
 * with an id and content, and version info with a description, a URL, and minimum and newest
 * version strings.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.common;

import com.google.gson.annotations.SerializedName;

public class Settings {

    public Notifications notifications;
    public Versions versions;

    public Notifications getNotifications() {
        return notifications;
    }

    public Versions getVersions() {
        return versions;
    }

    public static class Notifications {
        public Topbar topbar;

        public Topbar getTopbar() {
            return topbar;
        }
    }

    public static class Topbar{
        public String id;
        public String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Versions {
        public String desc;
        public String url;
        /**
         * The JSON keys are min and new; new is a Java keyword, so the fields use other names and
         * map to those keys through SerializedName.
         */
        @SerializedName("min")
        public String minVersion;
        @SerializedName("new")
        public String newVersion;

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getNewVersion() {
            return newVersion;
        }
    }
}
