package com.lorlezo.shared.ui.fragment;

/**
 * Single injection entry point for a LiveQuickpollFragment; Hilt_LiveQuickpollFragment casts its generatedComponent() to this type
 * before injecting.
 */
public interface LiveQuickpollFragment_GeneratedInjector {
  void injectLiveQuickpollFragment(LiveQuickpollFragment liveQuickpollFragment);

}
