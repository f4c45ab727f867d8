/*
 * Adds a SmartRefreshLayout load-more footer that shows one progress image and spins it while
 * loading. The layout calls onInitialized once with its kernel, then onReleased or onStartAnimator
 * when loading begins, then onFinish when it ends, and onDetachedFromWindow stops any animation
 * still running. If the inflated image has no drawable, a ProgressDrawable is supplied and started
 * as an Animatable; otherwise the image is rotated with a view animator. onMeasure keeps the
 * content padded and records the tallest child's height, which later passes use to shrink or drop
 * padding under an exact height.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.lorlezo.shared.R
import com.scwang.smart.drawable.PaintDrawable
import com.scwang.smart.drawable.ProgressDrawable
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil

class MacaronFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SimpleComponent(context, attrs, 0), RefreshFooter {

    private lateinit var mRefreshKernel: RefreshKernel
    /**
     * Milliseconds returned from onFinish to the refresh layout as the finish delay.
     */
    private var mFinishDuration = 500

    //<editor-fold desc="属性 View">
    private var mPaddingTop = 20
    private var mPaddingBottom = 20
    /**
     * Stays 0 until a measure pass finds a child with nonzero height, and while it is 0 onMeasure
     * captures the default paddings again.
     */
    private var mMinHeightOfContent = 0
    private val mProgressView: ImageView
    //</editor-fold>
    //<editor-fold desc="属性 画笔">
    private var mProgressDrawable: PaintDrawable? = null
    //</editor-fold>
    //<editor-fold desc="构造方法">
    init {
        mSpinnerStyle = SpinnerStyle.Translate
        View.inflate(context, R.layout.layout_default_footer, this)
        mProgressView = findViewById(R.id.srl_classics_progress)
        // Only an empty image gets the built-in ProgressDrawable, so a drawable set in the layout
        // takes precedence and is animated by whichever branch matches its type.
        if (mProgressView.drawable == null) {
            mProgressDrawable = ProgressDrawable()
            mProgressDrawable!!.setColor(10066330)
            mProgressView.setImageDrawable(mProgressDrawable)
        }
        // A null interpolator makes the fallback rotation in onStartAnimator run at a constant
        // speed.
        mProgressView.animate().interpolator = null

    }
    //</editor-fold>

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels the fallback rotation and stops a running drawable, so neither keeps animating
        // once the view leaves the window.
        mProgressView.animate().cancel()
        val drawable = mProgressView.drawable
        if (drawable is Animatable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val mProgressView = mProgressView
        val drawable = mProgressView.drawable
        if (drawable is Animatable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        } else {
            // A zero-duration rotation back to 0 replaces the long spin started in
            // onStartAnimator.
            mProgressView.animate().rotation(0.0f).duration = 0
        }
        // Hiding the image re-arms onStartAnimator, which only starts the animation while the
        // image is not visible.
        mProgressView.visibility = View.GONE
        return mFinishDuration
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        mRefreshKernel = kernel
        mRefreshKernel.requestDrawBackgroundFor(this, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Capture the initial paddings once, falling back to a default when none is set
        if (mMinHeightOfContent == 0) {
            mPaddingTop = paddingTop
            mPaddingBottom = paddingBottom
            // A side with no padding falls back to 20dp, so top 0 and bottom 12px become dp2px(20)
            // and 12px, and left and right are kept.
            if (mPaddingTop == 0 || mPaddingBottom == 0) {
                val pLeft = paddingLeft
                val pRight = paddingRight
                mPaddingTop = if (mPaddingTop == 0) SmartUtil.dp2px(20f) else mPaddingTop
                mPaddingBottom = if (mPaddingBottom == 0) SmartUtil.dp2px(20f) else mPaddingBottom
                setPadding(pLeft, mPaddingTop, pRight, mPaddingBottom)
            }
            // Turning off clip-to-padding lets children draw into the padding area, including when
            // the padding below is negative.
            setClipToPadding(false)
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            // When an exact height is shorter than the content, the padding becomes negative.
            // Height 40 with content 60 gives (40-60)/2 = -10 on top and bottom, which centres the
            // content. Otherwise the padding is dropped.
            if (height < mMinHeightOfContent) {//如果拉伸的时候
                val padding = (height - mMinHeightOfContent) / 2
                setPadding(paddingLeft, padding, paddingRight, padding)
            } else {
                setPadding(paddingLeft, 0, paddingRight, 0)
            }
        } else {
            // A height that is not exact restores the captured paddings, so the footer wraps its
            // content plus padding.
            setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
        }
        // Measures a second time so the children and the measured size reflect the padding just
        // set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mMinHeightOfContent == 0) {
            // Records the tallest child once. If every child has height 0, the capture runs again
            // on the next pass.
            for (i in 0 until childCount) {
                val height = getChildAt(i).measuredHeight
                if (mMinHeightOfContent < height) {
                    mMinHeightOfContent = height
                }
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Starts the loading animation as soon as the user releases.
        onStartAnimator(refreshLayout, height, maxDragHeight)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        val mProgressView = mProgressView
        // Only a hidden image starts the animation, so repeated calls don't restart the spinner.
        if (mProgressView.visibility != View.VISIBLE) {
            mProgressView.visibility = View.VISIBLE
            val drawable = mProgressView.drawable
            if (drawable is Animatable) {
                drawable.start()
            } else {
                // 36000 degrees over 100000 ms is 100 turns at one turn per second, and onFinish
                // resets the rotation when loading ends.
                mProgressView.animate().rotation(36000f).duration = 100000
            }
        }
    }
}
