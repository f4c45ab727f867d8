/*
 * Debounces clicks per view by storing the time of the last accepted click in the view's tag and
 * rejecting any click that comes too soon after it.
 */
package com.lorlezo.shared.util

import android.view.View

import androidx.annotation.IntRange

import com.lorlezo.shared.R

object AntiShakeUtils {

    /**
     * 检测时间间隔
     */
    private const val INTERNAL_TIME: Long = 1000

    fun isInvalidClick(target: View): Boolean {
        return isInvalidClick(target, INTERNAL_TIME)
    }

    /**
     * 检测是否是无效点击
     *
     * @param target 检测的view
     * @param internalTime 检测的时间间隔
     * @return 是否无效点击
     */
    fun isInvalidClick(target: View, @IntRange(from = 0) internalTime: Long): Boolean {
        val curTime = System.currentTimeMillis()
        //获取上次点击时间
        val lastTime = target.getTag(R.id.last_click_time)
        if (lastTime == null) {
            //如果没获取到，说明是第一次，设置当前点击时间为上次时间并返回false
            target.setTag(R.id.last_click_time, curTime)
            return false
        } else {

            //已经设置过上次时间，计算出两次点击时间差
            val diff = curTime - (lastTime as Long)
            //根据时间差来判断，如果小于指定的时间间隔，就判定为无效点击
            val isInvalid = diff < internalTime
            // Only accepted clicks move the stored time, so the window runs from the last accepted
            // click. With the default 1000 ms, a click accepted at 0 ms makes a tap at 600 ms
            // invalid, and a tap at 1000 ms passes because the difference is not below 1000.
            if (!isInvalid) {
                target.setTag(R.id.last_click_time, curTime)
            }
            return isInvalid
        }
    }
}
