package com.lorlezo.shared.receiver;

/**
 * Single injection entry point for a NotificationReceiver; it declares no other members.
 */
public interface NotificationReceiver_GeneratedInjector {
  void injectNotificationReceiver(NotificationReceiver notificationReceiver);

}
