package com.lorlezo.mobile.zanli

import android.content.Intent
import androidx.fragment.app.Fragment
import com.lorlezo.shared.Constants
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.data.GoMyActivityEvent
import com.lorlezo.shared.databinding.ActivityMainBinding
import com.lorlezo.shared.ui.fragment.ExchangeFragment
import com.lorlezo.shared.ui.fragment.RecordFragment
import com.lorlezo.shared.ui.fragment.SurveyFragment
import com.lorlezo.shared.zeropoint.ZeroPointPushEntry

/**
 * Home: the bottom navigation (R.id.navi, menu_navigation) switches the tab fragments, and the
 * primary_fragment extra picks the tab (0 events, 1 quick polls, 2 surveys, 3 my activities,
 * 4 exchange; secondary_fragment picks the my-activities page). A tab whose fragment is not in the
 * app yet stays hidden.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    private val tabs = listOf(R.id.event, R.id.quickpoll, R.id.survey, R.id.activity, R.id.exchange)
    private val fragments: Map<Int, () -> Fragment> = mapOf(
        R.id.survey to { SurveyFragment.newInstance() },
        R.id.activity to { RecordFragment.newInstance() },
        R.id.exchange to { ExchangeFragment() },
    )

    override fun getBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun getPageName(): String = "Home"

    override fun initView() {
        for (id in tabs) mBinding.navi.menu.findItem(id).isVisible = id in fragments
        mBinding.navi.setOnItemSelectedListener { show(it.itemId); true }
        select(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        select(intent)
    }

    private fun select(intent: Intent?) {
        val tab = tabs.getOrNull(intent?.getIntExtra(Constants.PRIMARY_FRAGMENT, 2) ?: 2)
        mBinding.navi.selectedItemId = if (tab in fragments) tab!! else R.id.survey
        // My activities: secondary_fragment picks the page once the pager is there.
        if (tab == R.id.activity) {
            val page = intent?.getIntExtra(Constants.SECONDARY_FRAGMENT, 0) ?: 0
            mBinding.navi.post { ChannelScope.post(GoMyActivityEvent(page)) }
        }
        ZeroPointPushEntry.fromMain(this, intent)
    }

    /** Shows the tab's fragment, made once and kept; the others are hidden. */
    private fun show(id: Int) {
        val tag = id.toString()
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown == null) transaction.add(R.id.container, fragments.getValue(id)(), tag) else transaction.show(shown)
        transaction.commit()
    }
}
