package com.lorlezo.shared.receiver;

/**
 * Single injection entry point for a NotificationReceiver; Hilt_NotificationReceiver casts its generatedComponent() to this type
 * before injecting.
 */
public interface NotificationReceiver_GeneratedInjector {
  void injectNotificationReceiver(NotificationReceiver notificationReceiver);

}
