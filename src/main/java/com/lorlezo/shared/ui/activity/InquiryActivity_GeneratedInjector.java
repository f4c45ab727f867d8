package com.lorlezo.shared.ui.activity;

/**
 * Single injection entry point for a InquiryActivity; Hilt_InquiryActivity casts its generatedComponent() to this type
 * before injecting.
 */
public interface InquiryActivity_GeneratedInjector {
  void injectInquiryActivity(InquiryActivity inquiryActivity);

}
