/*
 * Detects the soft keyboard opening or closing by checking the visible height of the activity's
 * decor view on every global layout pass. The first pass records a baseline. Later passes compare
 * against it: a drop or rise of more than 200 pixels is reported as a show or a hide with the
 * difference, and the baseline moves to the new height. Smaller changes are ignored and leave the
 * baseline in place.
 */
package com.lorlezo.shared.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

open class SoftKeyBoardListener(activity: Activity) {
    var rootView: View? = null

    /**
     * A value of 0 means no baseline yet, so the next layout pass stores one instead of reporting.
     */
    var rootViewVisibleHeight = 0

    var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    companion object {
        /**
         * The layout listener is registered in init, and the callback is attached immediately
         * after that.
         */
        fun setListener(
            activity: Activity,
            onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener
        ): SoftKeyBoardListener {
            val softKeyBoardListener = SoftKeyBoardListener(activity)
            softKeyBoardListener.setOnKeyBoardChangeListener(onSoftKeyBoardChangeListener)
            return softKeyBoardListener
        }
    }

    init {
        rootView = activity.window.decorView
        rootView?.getViewTreeObserver()?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                val r = Rect()
                rootView?.getWindowVisibleDisplayFrame(r);
                val visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以不看
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                //根视图显示高度变小，一般软件盘弹出了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根视图显示高度变大，一般软件盘收起了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        })
    }

    private fun setOnKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    /**
     * Only the callback is dropped. The layout listener stays registered and keeps updating
     * rootViewVisibleHeight.
     */
    public fun clearListener() {
        onSoftKeyBoardChangeListener = null
    }
}
