/*
 * Shows a countdown as zero-padded hours, minutes and seconds, ticking once per posted callback.
 * The view is its own Runnable: beginRun starts a chain in which run decrements time, updates the
 * text and posts itself again until isRun is cleared.
 */
package com.lorlezo.shared.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.shared.Constants
import util.TextJoiner

class TimerTextView : AppCompatTextView, Runnable {
    private var time: Long = 0
    private var isRun = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        private fun calCountDown(countdown: Long): String {
            var mCountDown = countdown
            // Drop whole days (86400 seconds), then split into hours and minutes
            mCountDown -= mCountDown / Constants.DAY * Constants.DAY
            val hour = (mCountDown / Constants.HOUR).toInt()
            mCountDown -= hour * Constants.HOUR
            val minute = (mCountDown / Constants.MINUTE).toInt()
            mCountDown -= minute * Constants.MINUTE
            // Each part is padded by fillDigit, so 3 hours, 5 minutes and 9 left gives 03:05:09.
            return fillDigit(hour.toString()) + ":" + fillDigit(minute.toString()) + ":" + fillDigit(mCountDown.toString())
        }

        private fun fillDigit(str: String): String {
            var string = str
            if (string.length < 2) {
                // Prefixes a single "0", so "7" becomes "07"; strings of two or more characters
                // pass through unchanged.
                string = TextJoiner.join(arrayOf("0", string))!!
            }
            return string
        }

    }

    private fun ComputeTime() {
        // Decrements before display, so a start value of 1 shows zero on the first tick. Reaching
        // exactly 0 clears isRun.
        time--
        if (time == 0L) {
            stopRun()
        }
    }

    fun beginRun() {
        isRun = true
        // Dropping any pending callback first keeps a second beginRun from starting two chains
        // that would each decrement time.
        removeCallbacks(this)
        run()
    }

    fun isRun(): Boolean {
        return isRun
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending tick without clearing isRun.
        removeCallbacks(this)
    }

    override fun run() {
        if (isRun) {
            ComputeTime()
            text = calCountDown(time)
            // Posts again even on the tick that reached zero; that next run sees isRun false and
            // ends the chain.
            postDelayed(this, Constants.ONE_SECOND)
        } else {
            removeCallbacks(this)
        }
    }

    fun setTime(time: Long) {
        this.time = time
    }

    fun stopRun() {
        isRun = false
    }
}
