package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a MessageFragment; Hilt_MessageFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface MessageFragment_GeneratedInjector {
  void injectMessageFragment(MessageFragment messageFragment);

}
