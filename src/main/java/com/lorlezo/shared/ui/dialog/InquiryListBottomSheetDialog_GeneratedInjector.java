/*
 * Declares one method that takes the InquiryListBottomSheetDialog to be injected.
 */
package com.lorlezo.shared.ui.dialog;

public interface InquiryListBottomSheetDialog_GeneratedInjector {
  void injectInquiryListBottomSheetDialog(InquiryListBottomSheetDialog inquiryListBottomSheetDialog);

}
