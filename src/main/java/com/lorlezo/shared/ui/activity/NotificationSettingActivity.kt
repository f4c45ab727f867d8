package com.lorlezo.shared.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.lorlezo.shared.R
import com.lorlezo.shared.data.NotificationItem
import com.lorlezo.shared.databinding.ActivityNotificationSettingBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.NotificationSettingAdapter
import com.lorlezo.shared.viewmodel.NotificationSettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Which channels bring which messages: every row is on unless the member turned it off, and the
 * server keeps one notify-off setting (with its id) per row turned off. Each app lists its message
 * types and channels in prepareData.
 */
@AndroidEntryPoint
open class NotificationSettingActivity : Hilt_NotificationSettingActivity<ActivityNotificationSettingBinding>() {

    private val viewmodel: NotificationSettingViewModel by viewModels()
    private val mAdapter = NotificationSettingAdapter(ArrayList())

    override fun getBinding() = ActivityNotificationSettingBinding.inflate(layoutInflater)

    override fun getPageName(): String = "settings_notifications"

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    /** Header rows have an empty groupName; the rows under a header carry its type key as groupName. */
    open fun prepareData(): List<NotificationItem> {
        throw Exception("please prepare data in each panel")
    }

    override fun initView() {
        applyTopPadding()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.switchBtn)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mAdapter.data[position]
            val offId = mAdapter.offSettings[mAdapter.key(item)]
            if (offId == null) {
                collect(viewmodel.turnOffNotification(item.groupName, item.type)) { off ->
                    off?.let { mAdapter.offSettings[mAdapter.key(item)] = it.id }
                }
            } else {
                collect(viewmodel.turnOnNotification(offId)) { mAdapter.offSettings.remove(mAdapter.key(item)) }
            }
        }
    }

    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        collect(viewmodel.getNotificationSetting()) { offs ->
            mAdapter.offSettings.clear()
            offs?.forEach { mAdapter.offSettings[mAdapter.key(it)] = it.id }
            mAdapter.setNewInstance(prepareData().toMutableList())
        }
    }

    /** Shows loading, reports errors, and redraws the rows after each answer (a refused toggle springs back). */
    private fun <T> collect(flow: StateFlow<ResponseResult<T>>, onSuccess: (T?) -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                            mAdapter.notifyDataSetChanged()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            onSuccess(result.data)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
