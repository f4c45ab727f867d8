package com.lorlezo.shared.util;

import android.content.DialogInterface;

import com.blankj.utilcode.util.i_2;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    public DialogButtonClickListener(i_2 owner) {
   }

    /**
     * Forwards every click, whatever the button index, to DialogHelper.onDialogButtonClick.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      DialogHelper.onDialogButtonClick(null, dialog, which);
   }
}
