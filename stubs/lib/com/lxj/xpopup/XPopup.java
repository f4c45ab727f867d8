// Stand-in for XPopup (com.lxj.xpopup), not served from Maven Central: only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    private XPopup() {
    }

    /**
     * Collects the popup options and hands them to the popup in {@link #asCustom(BasePopupView)}.
     */
    public static class Builder {
        private final Context context;
        private Boolean dismissOnTouchOutside;
        private boolean hasShadowBg;
        private Boolean dismissOnBackPressed;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether a touch outside the popup content closes it (default: yes). */
        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether a dismissed popup is torn down (this stand-in always keeps it, ready to show again). */
        public Builder destroyOnDismiss(Boolean destroyOnDismiss) {
            return this;
        }

        /** The view the popup is attached to (AttachPopupView); the stand-in places it by its gravity. */
        public Builder atView(android.view.View view) {
            return this;
        }

        /** The entry animation; the stand-in shows popups without one. */
        public Builder popupAnimation(com.lxj.xpopup.enums.PopupAnimation animation) {
            return this;
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(Boolean hasShadowBg) {
            this.hasShadowBg = Boolean.TRUE.equals(hasShadowBg);
            return this;
        }

        /** Whether the back key closes the popup (default: yes). */
        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /**
         * A bottom sheet of choices (with their icons) in the app's own layouts; checkedPosition is not marked by
         * these layouts.
         */
        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                OnSelectListener selectListener, int bindLayoutId, int bindItemLayoutId) {
            BottomListPopupView popupView = new BottomListPopupView(context, bindLayoutId, bindItemLayoutId)
                    .setStringData(title == null ? null : title.toString(), data, iconIds)
                    .setOnSelectListener(selectListener);
            asCustom(popupView);
            return popupView;
        }

        /** Applies the collected options to the popup and returns it; call show() on it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            if (dismissOnTouchOutside != null) {
                popupView.setDismissOnTouchOutside(dismissOnTouchOutside);
            }
            if (hasShadowBg) {
                popupView.setBackgroundColor(0x66000000);
            }
            if (dismissOnBackPressed != null) {
                popupView.setDismissOnBackPressed(dismissOnBackPressed);
            }
            return popupView;
        }
    }
}
