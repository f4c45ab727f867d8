package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a InquiryConfirmActivity; Hilt_InquiryConfirmActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface InquiryConfirmActivity_GeneratedInjector {
  void injectInquiryConfirmActivity(InquiryConfirmActivity inquiryConfirmActivity);

}
