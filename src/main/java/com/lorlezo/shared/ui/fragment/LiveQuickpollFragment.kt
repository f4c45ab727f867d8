package com.lorlezo.shared.ui.fragment

import com.lorlezo.shared.Constants
import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.databinding.FragmentLiveQuickpollBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.adapter.LiveQuickpollAdapter
import com.lorlezo.shared.viewmodel.QuickpollListViewModel
import com.lorlezo.shared.zeropoint.ZeroPointDialogs
import com.lorlezo.shared.zeropoint.ZeroPointRewardRepository
import com.lorlezo.shared.zeropoint.ZeroPointStateNotifier
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Today's quickpoll and the other live ones under the quickpoll reward gauge, with the "suggest a
 * quickpoll" banner as the last row. A poll opens on its vote page, or on its result when the
 * member cannot vote or has voted.
 */
@AndroidEntryPoint
class LiveQuickpollFragment : Hilt_LiveQuickpollFragment<FragmentLiveQuickpollBinding>() {
    private val viewmodel: QuickpollListViewModel by viewModels()
    private var datas: MutableList<Quickpoll> = mutableListOf()
    private val mAdapter by lazy { LiveQuickpollAdapter(datas) }

    override fun getBinding(): FragmentLiveQuickpollBinding = FragmentLiveQuickpollBinding.inflate(layoutInflater)

    override val pageName: String
        get() = "live_quickpoll_list"

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setEnableLoadMore(false)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val item = datas[position]
            if (item.is_suggest == 1) {
                TheRouter.build("/quickpoll/suggest").navigation(this, Constants.CODE_FOR_RESULT)
            } else {
                TheRouter.build("/quickpoll/result")
                    .withString("qid", item.id)
                    .withString("status", if (item.can_vote && !item.is_answered) "vote" else "result")
                    .navigation()
            }
        }
    }

    override fun initEvent() {
        mBinding.refreshLayout.setOnRefreshListener { load() }
    }

    override fun onLazyInitData() {
        load()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.CODE_FOR_RESULT && resultCode == Constants.RESULT_CODE) {
            showToast(R.string.toast_popup_suggest_quickpoll_done)
        }
    }

    /** Today's quickpoll, the list and the reward state: its armed gauge fill plays, and its nudge or recovery dialog may show over the list. */
    private fun load() {
        val today = viewmodel.getTodaysQuickpoll(getLocale())
        val response = viewmodel.getQuickpollList(mapOf("status" to "LIVE", "page" to 1, "page_size" to 50, "locale" to getLocale()))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                response.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {}
                        is ResponseResult.Error -> {
                            handleApiError(result.exception)
                            mBinding.refreshLayout.finishRefresh()
                        }
                        is ResponseResult.Success -> {
                            datas = (result.data ?: emptyList()).toMutableList()
                            datas.add(Quickpoll(is_suggest = 1))
                            // Today's poll leads the list; a failed or empty answer leaves the list as it is.
                            today.first { it !is ResponseResult.Loading }.let { it as? ResponseResult.Success }?.data?.let { poll ->
                                datas.removeAll { it.id == poll.id }
                                datas.add(0, poll)
                            }
                            mAdapter.setNewInstance(datas)
                            mBinding.refreshLayout.finishRefresh()
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val data = ZeroPointRewardRepository.fetchRewardStatus(requireContext())
            // The points read 0 at zero point: the rows are bound again on the state that has come.
            mAdapter.notifyDataSetChanged()
            if (ZeroPointStateNotifier.pendingGaugeFillAnim) mBinding.gauge.playFillTo100Animation()
            ZeroPointDialogs.tryShowNudge(childFragmentManager, data)
            ZeroPointDialogs.tryShowRecover(childFragmentManager, data)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = LiveQuickpollFragment()
    }
}
