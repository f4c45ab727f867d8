/*
 * Shows paged exchange items. onInitData runs on each resume, and pull-to-refresh does the same:
 * both reset to page 1 and fetch. Load-more increments the page first. Each fetch collects the
 * ViewModel's result flow. Page 1 replaces the list, and later pages append to it. An error rolls
 * the page counter back, so the next load-more asks for the same page again. The page field is
 * shared by the listeners and the fetch callbacks, and each fetch works from its own copy of it.
 */
package com.lorlezo.shared.ui.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.data.ExchangeItem
import com.lorlezo.shared.databinding.FragmentExchangeBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.router.Routers
import com.lorlezo.shared.ui.adapter.ExchangeAdapter
import com.lorlezo.shared.viewmodel.ExchangeViewModel
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 积分兑换: the items a member can exchange points for; a tap opens the item (Routers.EXCHANGE, id).
 */
@AndroidEntryPoint
class ExchangeFragment : Hilt_ExchangeFragment<FragmentExchangeBinding>() {
    private val viewmodel: ExchangeViewModel by viewModels()
    private var page = 1
    private val pageSize = 10
    /**
     * This is the same list the adapter shows, so datas[position] in the click listener points at
     * the tapped row. Page 1 swaps in a new list through setNewInstance, and later pages change
     * this list in place.
     */
    private var datas: MutableList<ExchangeItem> = mutableListOf()
    private val mAdapter by lazy { ExchangeAdapter(R.layout.item_exchange, datas) }

    override val pageName: String
        get() = "point_exchange"

    override fun initView() {
        getBind().recyclerView.layoutManager = LinearLayoutManager(context)
        getBind().recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            trackEvent("point_exchange_item")
            TheRouter.build(Routers.EXCHANGE).withString("id", datas[position].id).navigation(requireContext())
        }
    }

    override fun initEvent() {
        getBind().refreshLayout.setOnRefreshListener {
            page = 1
            getExchangeItems(false)
        }
        getBind().refreshLayout.setOnLoadMoreListener {
            // If this page fails, the Error branch undoes the increment.
            page++
            getExchangeItems(false)
        }
    }

    override fun onInitData() {
        page = 1
        // isLoadData is false only before the first load, so the loading overlay appears once.
        // Later resumes reload page 1 without it.
        getExchangeItems(!isLoadData)
    }

    private fun getExchangeItems(loadAni: Boolean) {
        // The listeners may change the field while this request runs, so the callbacks compare
        // against this copy.
        val page = page
        val result = viewmodel.getExchangeItems(page, pageSize, "", getLocale())
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect {
                    when (it) {
                        is ResponseResult.Loading -> if (loadAni) showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(it.exception)
                            // Example: page 3 fails while the field is still 3, so the field drops
                            // to 2. If a refresh has already reset the field to 1, it is left
                            // alone. A failed page 1 never rolls back.
                            if (page > 1 && this@ExchangeFragment.page == page) this@ExchangeFragment.page = page - 1
                            // The request may have come from a refresh or a load-more, so both
                            // indicators are stopped.
                            getBind().refreshLayout.finishRefresh()
                            getBind().refreshLayout.finishLoadMore()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // Null data counts as empty, so a page 1 result with null data clears
                            // the shown list.
                            val list = it.data ?: emptyList()
                            // The first page replaces the list; later pages append to it.
                            if (page == 1) {
                                datas = list.toMutableList()
                                mAdapter.setNewInstance(datas)
                                getBind().refreshLayout.finishRefresh()
                            } else {
                                datas.addAll(list)
                                mAdapter.notifyDataSetChanged()
                                getBind().refreshLayout.finishLoadMore()
                            }
                            // Example: page 2 with a last page of 5 enables load-more, and page 5
                            // disables it. With no pager, the check becomes page < page, which is
                            // false, so load-more is disabled.
                            getBind().refreshLayout.setEnableLoadMore(page < (it.meta.pager?.last ?: page))
                        }
                    }
                }
            }
        }
    }
}
