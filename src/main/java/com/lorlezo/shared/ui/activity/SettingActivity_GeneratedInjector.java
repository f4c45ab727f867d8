package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a SettingActivity; Hilt_SettingActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface SettingActivity_GeneratedInjector {
  void injectSettingActivity(SettingActivity settingActivity);

}
