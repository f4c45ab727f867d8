/*
 * Lists the member's messages in pages of ten, held in datas, which is also the list the adapter
 * shows. The first load, a pull to refresh and a load-more all go through getMyMessages with the
 * page to fetch. Page 1 replaces the list and turns load-more on, later pages append. A failed
 * later page winds the page counter back so the next load-more asks for it again, and an empty
 * page past the server's last page ends loading more.
 */
package com.lorlezo.shared.ui.fragment

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.data.Message
import com.lorlezo.shared.databinding.FragmentMessageBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.activity.MyMessageContentActivity
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.MyMessageViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * The member's messages, newest first, a page at a time; a tap opens the message.
 */
@AndroidEntryPoint
class MessageFragment : Hilt_MessageFragment<FragmentMessageBinding>() {
    private val viewmodel by viewModels<MyMessageViewModel>()
    private var page: Int = 1
    private val pageSize: Int = 10
    /**
     * Page 1 reassigns this and hands the same list to setNewInstance, so later pages can append
     * here and just notify.
     */
    private var datas: MutableList<Message> = mutableListOf()
    private val mAdapter by lazy {
        object : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_my_message, datas) {
            override fun convert(holder: BaseViewHolder, item: Message) {
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_date, item.created_at?.parseUTC("yyyy.MM.dd HH:mm"))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }
    }

    override fun getBinding(): FragmentMessageBinding = FragmentMessageBinding.inflate(layoutInflater)

    /**
     * loadAni only lets Loading show the loading view; the first load passes true, the pull
     * gestures false.
     */
    private fun getMyMessages(page: Int, loadAni: Boolean) {
        val messages = viewmodel.getMyMessages(page, pageSize)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                messages.collect {
                    when (it) {
                        is ResponseResult.Loading -> if (loadAni) showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                            // Wind back only if nothing moved the counter since: page 3 failing
                            // with the counter still at 3 sets it to 2, so the next load-more asks
                            // for 3 again; after a refresh to 1 it is left alone.
                            if (page > 1 && this@MessageFragment.page == page) this@MessageFragment.page = page - 1
                            mBinding.refreshLayout.finishRefresh()
                            mBinding.refreshLayout.finishLoadMore()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            val list = it.data ?: emptyList()
                            if (page == 1) {
                                datas = list.toMutableList()
                                mAdapter.setNewInstance(datas)
                                mBinding.refreshLayout.finishRefresh()
                                mBinding.refreshLayout.setEnableLoadMore(true)
                            } else {
                                // With pager.last 4, an empty page 5 gives 4 == 4 and stops
                                // load-more; a null pager compares false and leaves it on.
                                if (list.isEmpty()) {
                                    // One page past pager.last: there is no more to load.
                                    mBinding.refreshLayout.setEnableLoadMore(!(page - 1 == it.meta.pager?.last))
                                } else {
                                    datas.addAll(list)
                                    mAdapter.notifyDataSetChanged()
                                }
                                mBinding.refreshLayout.finishLoadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Inflated without a parent; the adapter shows it while the list is empty.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_survey, null)
        emptyView.findViewById<TextView>(R.id.tv_no_content).text = getString(R.string.my_message_no_message)
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(context, MyMessageContentActivity::class.java).apply {
                // datas is the adapter's list, so the position matches the row tapped.
                putExtra("content_identifier", datas[position].id)
            })
        }
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun initEvent() {
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            getMyMessages(page, false)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            page++
            getMyMessages(page, false)
        }
    }

    override fun onLazyInitData() {
        page = 1
        getMyMessages(page, true)
    }
}
