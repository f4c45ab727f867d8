package com.lorlezo.shared.util;

import android.content.DialogInterface;

import com.blankj.utilcode.util.i_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener(i_2 owner) {
   }

    /**
     * Forwards every click, whatever the button index, to DialogHelper.onDialogClick.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      DialogHelper.onDialogClick(null, dialog, which);
   }
}
