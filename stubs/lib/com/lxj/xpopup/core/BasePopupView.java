// Stand-in for XPopup (com.lxj.xpopup), not served from Maven Central: only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup is a full-screen view shown in its own dialog window: the layout named by
 * {@link #getImplLayoutId()} is inflated once, on the first show, then {@link #onCreate()} runs;
 * {@link #doAfterShow()} runs after every show. A touch outside the content dismisses it unless
 * turned off.
 */
public abstract class BasePopupView extends FrameLayout {

    /** The main looper's, there whether or not the popup is in a window (View.getHandler() is null outside one). */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private View popupContentView;
    private boolean created = false;
    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Gravity of the content inside the full-screen window. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Width of the content in pixels; 0 keeps the layout's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void doAfterShow() {
    }

    /** Runs once the popup leaves its window for good (here: when the view is detached). */
    protected void onDestroy() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public void setDismissOnBackPressed(boolean dismissOnBackPressed) {
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            popupContentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(popupContentView.getLayoutParams());
            int width = getPopupWidth();
            if (width > 0) {
                params.width = width;
            }
            params.gravity = getPopupGravity();
            addView(popupContentView, params);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            onCreate();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        doAfterShow();
        return this;
    }

    /** As the library does, the window goes after the current frame (its dismiss animation), not at once. */
    public void dismiss() {
        post(() -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this view fell outside the content.
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }
}
