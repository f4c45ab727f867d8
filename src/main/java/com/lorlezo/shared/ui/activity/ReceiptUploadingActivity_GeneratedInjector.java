/*
 * Declares one method that takes the ReceiptUploadingActivity to be injected.
 */
package com.lorlezo.shared.ui.activity;

public interface ReceiptUploadingActivity_GeneratedInjector {
  void injectReceiptUploadingActivity(ReceiptUploadingActivity receiptUploadingActivity);

}
