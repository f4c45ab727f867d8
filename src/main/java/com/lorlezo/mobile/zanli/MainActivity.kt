package com.lorlezo.mobile.zanli

import android.content.Intent
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lorlezo.shared.Constants
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.data.AnswerSurveyEvent
import com.lorlezo.shared.data.GoEntertainmentEvent
import com.lorlezo.shared.data.GoMyActivityEvent
import com.lorlezo.shared.databinding.ActivityMainBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.router.Routers
import com.lorlezo.shared.ui.activity.WebActivity
import com.lorlezo.shared.ui.dialog.HomeAlert
import com.lorlezo.shared.ui.dialog.PolicyUpdatePopup
import com.lorlezo.shared.ui.fragment.EventFragment
import com.lorlezo.shared.ui.fragment.ExchangeFragment
import com.lorlezo.shared.ui.fragment.RecordFragment
import com.lorlezo.shared.ui.fragment.SurveyFragment
import com.lorlezo.shared.ui.fragment.VoteFragment
import com.lorlezo.shared.viewmodel.MainViewModel
import com.lorlezo.shared.zeropoint.ZeroPointPushEntry
import com.lxj.xpopup.XPopup
import com.therouter.TheRouter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Home: the bottom navigation (R.id.navi, menu_navigation) switches the tab fragments, and the
 * primary_fragment extra picks the tab (0 events, 1 quick polls, 2 surveys, 3 my activities,
 * 4 exchange). A tab whose fragment is not in the app yet stays hidden. On the events tab the
 * secondary_fragment extra picks the page (0 entertainment, 1 events, 2 check-in, 3 lucky draw, 4 my friends),
 * as it does on the my-activities tab. Over it: a new user policy to agree to (the user agreed to another
 * version than R.string.policy_version), then the newest home alert.
 */
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {
    private val tabs = listOf(R.id.event, R.id.quickpoll, R.id.survey, R.id.activity, R.id.exchange)
    private val fragments: Map<Int, () -> Fragment> = mapOf(
        R.id.event to { EventFragment.newInstance() },
        R.id.quickpoll to { VoteFragment.newInstance() },
        R.id.survey to { SurveyFragment.newInstance() },
        R.id.activity to { RecordFragment.newInstance() },
        R.id.exchange to { ExchangeFragment() },
    )

    private val viewModel: MainViewModel by viewModels()

    override fun getBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun getPageName(): String = "Home"

    override fun getToolbarBinding(): Toolbar? = findViewById(R.id.toolbar)

    override fun getToolbarMenu(): Int = R.menu.menu_home

    /** The toolbar's actions: the home notifications and the member's account. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.notification) TheRouter.build(Routers.NOTIFICATIONS).navigation(this)
        if (item.itemId == R.id.my_account) TheRouter.build(Routers.USER_MY_ACCOUNT).navigation(this)
        return super.onOptionsItemSelected(item)
    }

    /** A survey that needs the user agreement (SurveyFragment posts its entry link) opens here; its ending reads the source. */
    override fun initEvent() {
        ChannelScope.register(javaClass.simpleName, this, AnswerSurveyEvent::class.java) {
            startActivity(Intent(this, WebActivity::class.java).putExtra("key_url", it.entry_link).putExtra("source", "agreement"))
        }
    }

    override fun initView() {
        initToolbar()
        for (id in tabs) mBinding.navi.menu.findItem(id).isVisible = id in fragments
        mBinding.navi.setOnItemSelectedListener { show(it.itemId); true }
        select(intent)
        lifecycleScope.launch {
            val info = viewModel.getUserInfo().first { it !is ResponseResult.Loading }
            val version = getString(R.string.policy_version)
            if (info is ResponseResult.Success && viewModel.agreedPolicyVersion(info.data) != version) {
                showPolicyUpdate(version)
            } else {
                showHomeAlert()
            }
        }
    }

    private fun showPolicyUpdate(version: String) {
        val popup = PolicyUpdatePopup(this)
        popup.setOnClickActionListener(object : PolicyUpdatePopup.OnClickActionListener {
            override fun agreeNewAgreement() {
                lifecycleScope.launch {
                    viewModel.agreeNewPolicy(version).first { it !is ResponseResult.Loading }
                    showHomeAlert()
                }
            }

            override fun disagreeNewAgreement() = showHomeAlert()
        })
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    private fun showHomeAlert() {
        lifecycleScope.launch {
            val alerts = viewModel.getHomeAlert().first { it !is ResponseResult.Loading }
            val alert = (alerts as? ResponseResult.Success)?.data?.firstOrNull() ?: return@launch
            val popup = HomeAlert(this@MainActivity)
            popup.setContent(alert.contents, alert.id, alert.my_message_id)
            popup.setOnClickButtonListener(object : HomeAlert.OnClickButtonListener {
                override fun clickClose(id: String, messageId: String) {
                    viewModel.readHomeAlert(id, "close")
                }

                override fun clickAction(id: String, messageId: String) {
                    viewModel.readHomeAlert(id, "click")
                    popup.dismiss()
                    if (messageId.isNotEmpty()) {
                        TheRouter.build("my-message").withString("content_identifier", messageId).navigation(this@MainActivity)
                    }
                }
            })
            XPopup.Builder(this@MainActivity).asCustom(popup).show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        select(intent)
    }

    private fun select(intent: Intent?) {
        val tab = tabs.getOrNull(intent.index(Constants.PRIMARY_FRAGMENT, 2))
        mBinding.navi.selectedItemId = if (tab in fragments) tab!! else R.id.survey
        // Posted once the tab's pages are up (they listen from when their views exist).
        val page = intent.index(Constants.SECONDARY_FRAGMENT, -1)
        if (tab == R.id.event && page >= 0) mBinding.root.post { ChannelScope.post(GoEntertainmentEvent(page)) }
        if (tab == R.id.activity) mBinding.root.post { ChannelScope.post(GoMyActivityEvent(maxOf(page, 0))) }
        ZeroPointPushEntry.fromMain(this, intent)
    }

    /** An index extra as an Int, or as the String a deep link's query or a route's params gives. */
    @Suppress("DEPRECATION")
    private fun Intent?.index(key: String, default: Int) = this?.extras?.get(key)?.toString()?.toIntOrNull() ?: default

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
