package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a NotificationSettingActivity; Hilt_NotificationSettingActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface NotificationSettingActivity_GeneratedInjector {
  void injectNotificationSettingActivity(NotificationSettingActivity notificationSettingActivity);

}
