/*
 * Adds a pull-to-refresh header for SmartRefreshLayout that shows a looping GIF above a title line
 * and moves with the content as it is pulled. It reacts to the refresh lifecycle only in
 * onStateChanged, which switches the title between a pull-down prompt and a loading label. The
 * other callbacks do nothing, and onFinish asks for no close delay.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class MacaronRefreshHeader : LinearLayout, RefreshHeader {

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): MacaronRefreshHeader {
        return this
    }

    private lateinit var mTitleText: TextView

    /**
     * Every constructor calls initView to inflate the layout.
     */
    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        initView(context)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * Inflates the header layout into this LinearLayout and keeps the title view for
     * onStateChanged. Glide then plays the GIF in the image view, and Glide.with(this) ties that
     * load to this view's lifecycle.
     */
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this)
        val gifImg = findViewById<ImageView>(R.id.gifImg)
        mTitleText = findViewById(R.id.tv_title)
        Glide.with(this).asGif()
            .load(R.drawable.img_ello_run)
            .into(gifImg)
    }

    /**
     * Returning 0 lets the layout close the header as soon as refreshing ends.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Returning false declines automatic opening of the header.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            // The pull-down state shows the prompt text.
            RefreshState.PullDownToRefresh -> mTitleText.text = context.getString(R.string.label_loading_pull_down)
            // The released and refreshing states both show the loading label, and every other
            // state leaves the text that was set last.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> mTitleText.text = context.getString(R.string.label_loading_start)
            else -> {
            }
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

}
