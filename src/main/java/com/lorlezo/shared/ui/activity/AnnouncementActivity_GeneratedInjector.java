package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a AnnouncementActivity; Hilt_AnnouncementActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface AnnouncementActivity_GeneratedInjector {
  void injectAnnouncementActivity(AnnouncementActivity announcementActivity);

}
