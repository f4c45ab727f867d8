/*
 * Sizes a ViewPager to the measured height of the page in view, but only when the smallest screen
 * width is at least 600dp. setup posts an update at once. On its first call for a pager, setup
 * also adds delayed repeats and a page-selection hook. updateViewPagerHeight finds the visible
 * child by scroll offset, measures it at the pager's width and writes that height into the pager's
 * layout params.
 */
package com.lorlezo.shared.util

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * 大屏幕登录页面 ViewPager 辅助工具
 * 用于在大屏幕设备上让 ViewPager 高度跟随当前页面内容
 */
object LargeScreenLoginScrollHelper {
    
    /**
     * Written into the pager's tag as an installed marker, replacing whatever tag it held.
     */
    private const val SETUP_TAG = "large_screen_login_scroll_setup"
    
    /**
     * 判断是否为大屏设备
     */
    fun isLargeScreen(resources: Resources): Boolean {
        return resources.configuration.smallestScreenWidthDp >= 600
    }
    
    /**
     * 查找 ViewPager 当前正在显示的 View
     * 通过比较 View 的位置和宽度与 ViewPager 的滚动位置来判断
     */
    private fun findCurrentPageView(viewPager: ViewPager): View? {
        val scrollX = viewPager.scrollX
        val viewPagerWidth = viewPager.width - viewPager.paddingLeft - viewPager.paddingRight
        
        // Before layout the usable width is zero or less, so the first child is returned
        // unchecked.
        if (viewPagerWidth <= 0) return viewPager.getChildAt(0)
        
        // 遍历所有子视图，找到当前正在显示的那个
        for (i in 0 until viewPager.childCount) {
            val child = viewPager.getChildAt(i)
            val lp = child.layoutParams
            // 忽略 decor 视图（如 PagerTitleStrip）
            if (lp is ViewPager.LayoutParams && !lp.isDecor) {
                // Offset of the page within the visible area. For example, with scrollX 1080 and
                // no padding, child.left 1080 gives 0 and is chosen, while child.left 0 gives
                // -1080.
                val childLeft = child.left - scrollX - viewPager.paddingLeft
                if (childLeft in 0 until viewPagerWidth) {
                    return child
                }
            }
        }
        
        // 默认返回第一个 View
        return viewPager.getChildAt(0)
    }
    
    /**
     * 在大屏设备上让 ViewPager 的高度跟随当前页面，并在切换页面时重新计算
     */
    fun setup(viewPager: ViewPager) {
        val resources = viewPager.resources
        if (!isLargeScreen(resources)) return
        
        // 定义更新高度的 Runnable
        val updateHeightRunnable = Runnable {
            updateViewPagerHeight(viewPager)
        }
        
        viewPager.post(updateHeightRunnable)
        
        // 只在还没有设置过 OnPageChangeListener 时才设置
        if (viewPager.tag != SETUP_TAG) {
            viewPager.tag = SETUP_TAG
            
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // 页面切换后使用 post 确保布局完成，然后更新高度
                    viewPager.post(updateHeightRunnable)
                }
            })
            
            // 同时使用 postDelayed 作为额外保险
            viewPager.postDelayed(updateHeightRunnable, 100)
            viewPager.postDelayed(updateHeightRunnable, 300)
        }
    }
    
    /**
     * 更新 ViewPager 高度为当前页面的高度
     * 通过测量当前页面的内容高度来确定合适的高度
     */
    fun updateViewPagerHeight(viewPager: ViewPager) {
        val resources = viewPager.resources
        if (!isLargeScreen(resources)) return
        
        // 找到当前正在显示的页面
        val currentView = findCurrentPageView(viewPager)
        // A pager with no children yields null here, so nothing changes.
        currentView?.let { view ->
            val viewPagerWidth = viewPager.width
            // The pager may not be laid out yet, so this reposts itself until it has a width.
            if (viewPagerWidth <= 0) {
                // 如果宽度还没确定，延迟重试
                viewPager.post { updateViewPagerHeight(viewPager) }
                return
            }
            
            // 重置高度以获取准确的测量值
            val layoutParams = viewPager.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewPager.layoutParams = layoutParams
            
            // 测量当前页面的实际高度
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                viewPagerWidth,
                View.MeasureSpec.EXACTLY
            )
            // UNSPECIFIED leaves the page's height unbounded, so measuredHeight reflects its full
            // content rather than the pager's current height.
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            view.measure(widthMeasureSpec, heightMeasureSpec)
            // When this is zero, the params keep the WRAP_CONTENT set above.
            val pageHeight = view.measuredHeight
            
            // 只有当高度有效时才设置
            if (pageHeight > 0) {
                layoutParams.height = pageHeight
                viewPager.layoutParams = layoutParams
            }
        }
    }
}
