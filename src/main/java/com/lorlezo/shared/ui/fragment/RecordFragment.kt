/*
 * Shows three history pages in a tabbed pager, and picks the first page at runtime by checking
 * which app module's point-history class exists. initView builds the page list, gives it to a
 * PagerAdapter on the child fragment manager, and labels the tabs from three string resources in
 * the same order. For the first page, getCurrentModuleName probes known class names and
 * createFragmentByReflection calls the matching class's static newInstance. A miss or a failure
 * falls back to DefaultPointHistoryFragment. initEvent registers a bus listener that switches
 * tabs, and onDestroy removes it under the same key.
 */
package com.lorlezo.shared.ui.fragment

import androidx.fragment.app.Fragment
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.GoMyActivityEvent
import com.lorlezo.shared.databinding.FragmentRecordBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ui.adapter.PagerAdapter

/**
 * 我的活动
 */
class RecordFragment : BaseFragment<FragmentRecordBinding>() {


    override fun getBinding(): FragmentRecordBinding {
        return FragmentRecordBinding.inflate(layoutInflater)
    }

    override fun initView() {

        var fragments = getFragments()
        mBinding.vp.adapter = PagerAdapter(childFragmentManager, fragments)
        // The limit equals the page count (3 here), so every page stays attached while the user
        // swipes between tabs.
        mBinding.vp.offscreenPageLimit = fragments.size
        // Title order must match the order in getFragments, because the pager pairs them by index.
        mBinding.tab.setViewPager(
            mBinding.vp,
            arrayOf(
                getString(R.string.label_point_history),
                getString(R.string.label_point_exchange_history),
                getString(R.string.label_survey_history)
            )
        )
    }

    private fun getFragments(): List<Fragment> {
        return listOf(
            createPointHistoryFragmentForCurrentModule(),
            PointExchangeHistoryFragment.newInstance(),
            SurveyParticipationHistoryFragment.newInstance()
        )
    }

    /**
     * 根據當前模組創建對應的積分歷史Fragment
     *
     * 使用反射機制來支持不同app模組中的相同類名Fragment，
     * 這樣可以實現多app架構的靈活性。
     *
     * @return 適合當前模組的PointHistoryFragment實例
     */
    private fun createPointHistoryFragmentForCurrentModule(): Fragment {
        return try {
            // 檢查所有可能的模組
            val moduleName = getCurrentModuleName()
            println("DEBUG: Current module detected: $moduleName")

            // A module name of "unknown" reaches the else branch and yields null, which leads to
            // the default fragment below.
            val fragment = when (moduleName) {
                "panelnow" -> {
                    createFragmentByReflection("com.lorlezo.panelnow.ui.fragment.PNPointHistoryFragment")
                }

                "zanli" -> {
                    createFragmentByReflection("com.lorlezo.mobile.zanli.ui.fragment.PNPointHistoryFragment")
                }

                "surveyon" -> {
                    createFragmentByReflection("com.lorlezo.surveyon.ui.fragment.PointHistoryFragment")
                }

                else -> {
                    null
                }
            }

            // The smart cast rejects both null and any reflected fragment that is not a
            // PointHistoryFragment, and both cases fall back to the default.
            if (fragment is PointHistoryFragment) {
                println("DEBUG: Using module-specific Fragment: ${fragment::class.java.simpleName}")
                fragment
            } else {
                println("DEBUG: Using DefaultPointHistoryFragment")
                DefaultPointHistoryFragment.newInstance()
            }
        } catch (e: Exception) {
            println("DEBUG: Exception occurred, using DefaultPointHistoryFragment: ${e.message}")
            DefaultPointHistoryFragment.newInstance()
        }
    }

    /**
     * 使用反射機制創建Fragment實例
     */
    private fun createFragmentByReflection(className: String): Fragment? {
        return try {
            println("DEBUG: Attempting to create Fragment: $className")
            val clazz = Class.forName(className)
            // getMethod finds only a public method with no parameters, and invoke(null) works only
            // if that method is static, as a @JvmStatic companion method is; otherwise the
            // exception is caught and null is returned.
            val method = clazz.getMethod("newInstance")
            val fragment = method.invoke(null) as Fragment
            println("DEBUG: Successfully created Fragment: ${fragment::class.java.name}")
            fragment
        } catch (e: Exception) {
            println("DEBUG: Failed to create Fragment $className: ${e.message}")
            null
        }
    }

    override fun onLazyInitData() {
    }

    override val pageName: String
        get() = "my_activities"

    /**
     * The listener is keyed by the simple class name, and onDestroy unregisters with that same
     * key; the event's index selects the tab without a scroll animation.
     */
    override fun initEvent() {
        //我的活動-監聽情境執行後的事件
        ChannelScope.register(RecordFragment::class.java.simpleName, null, GoMyActivityEvent::class.java) {
            //切換頁籤
            mBinding.vp.setCurrentItem(it.index,false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ChannelScope.unregister(RecordFragment::class.java.simpleName)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecordFragment {
            return RecordFragment()
        }
        
        /**
         * 檢查類別是否存在
         */
        @JvmStatic
        private fun isClassExists(className: String): Boolean {
            // Only ClassNotFoundException maps to false; Class.forName also loads and initializes
            // the class when it is found.
            return try {
                Class.forName(className)
                true
            } catch (_: ClassNotFoundException) {
                false
            }
        }
        
        /**
         * 獲取當前模組名稱
         */
        @JvmStatic
        fun getCurrentModuleName(): String {
            return try {
                when {
                    // The first match wins, so if the panelnow and surveyon classes are both
                    // present, "panelnow" is returned.
                    isClassExists("com.lorlezo.panelnow.ui.fragment.PNPointHistoryFragment") -> "panelnow"
                    isClassExists("com.lorlezo.surveyon.ui.fragment.PointHistoryFragment") -> "surveyon"
                    isClassExists("com.lorlezo.mobile.zanli.ui.fragment.PNPointHistoryFragment") -> "zanli"
                    else -> "unknown"
                }
            } catch (_: Exception) {
                "unknown"
            }
        }
    }
}
