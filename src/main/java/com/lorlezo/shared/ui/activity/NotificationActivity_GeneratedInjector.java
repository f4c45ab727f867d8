package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a NotificationActivity; Hilt_NotificationActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface NotificationActivity_GeneratedInjector {
  void injectNotificationActivity(NotificationActivity notificationActivity);

}
