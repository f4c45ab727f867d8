/*
 * Adapts a dialog click callback to DialogHelper.onRationaleNegative. The ShouldRequest given at
 * construction is passed into every call along with the dialog and the button index.
 */
package com.lorlezo.shared.util;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Set once in the constructor; the same instance is handed to the helper on every click.
     */
    private final ShouldRequest owner;

    public DialogClickListener(ShouldRequest owner) {
      this.owner = owner;
   }

    /**
     * Forwards every click, whatever the button index, to DialogHelper.onRationaleNegative.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
      DialogHelper.INSTANCE.onRationaleNegative(owner, dialog, which);
   }
}
