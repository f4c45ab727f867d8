/*
 * Shows a paged list of home notifications with swipe-to-delete, mark-as-read, clear-all and
 * read-all actions, and opens a screen picked by each notification's link when tapped.
 * getMyMessages collects the view model's paging flow: page 1 replaces datas and hands that same
 * list to the adapter, and later pages append to it in place. The read and delete handlers also
 * change datas in place, then notify the adapter at positions shifted by its header count. An
 * empty list hides the action header and adds emptyView as a recycler header instead. headerView
 * is set in initView and used by every result handler.
 */
package com.lorlezo.shared.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseActivity
import com.lorlezo.shared.data.HomeNotification
import com.lorlezo.shared.databinding.ActivityNotificationBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.dp2px
import com.lorlezo.shared.ui.adapter.NotificationContentAdapter
import com.lorlezo.shared.viewmodel.HomeNotificationViewModel
import com.gyf.immersionbar.ImmersionBar
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity<ActivityNotificationBinding>(),
    OnClickListener {

    /**
     * Adapter header holding the clear-all and read-all buttons; it stays hidden while the list is
     * empty.
     */
    internal lateinit var headerView: View

    /**
     * Shared with the adapter after each first-page load, so appends and removals here are what
     * the list shows once the adapter is notified.
     */
    internal var datas : MutableList<HomeNotification> = mutableListOf()
    private val viewmodel: HomeNotificationViewModel by viewModels()

    /**
     * Built lazily over the initial empty datas; setNewInstance later swaps in the list loaded for
     * page 1.
     */
    internal val mAdapter: NotificationContentAdapter by lazy {
        NotificationContentAdapter(R.layout.item_notification, datas)
    }

    override fun getPageName(): String = "home_notification_page"

    /**
     * One-based index of the last page requested; refresh resets it to 1 and load-more increments
     * it before fetching.
     */
    private var page = 1

    private val pageSize = 10

    /**
     * Each call launches its own collector, so a refresh and a load-more can be in flight
     * together; the page parameter shadows the field.
     */
    private fun getMyMessages(page: Int,pageSize: Int,loadAni: Boolean) {
        val flow = viewmodel.getHomeNotification(page,pageSize)
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below CREATED and restarted when it
            // returns to it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            // Only the first load passes true, so refresh and load-more rely on
                            // the refresh layout's own indicator.
                            if (loadAni)
                            {
                                showLoading()
                            }

                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            val data = result.data
                            if (data != null) {
                                if (page == 1)
                                {
                                    // A fresh list replaces datas, and the adapter is given this
                                    // same instance so later addAll calls reach it.
                                    datas = data.toMutableList()
                                    mAdapter.setNewInstance(datas)
                                    val isNull = datas.isEmpty()
                                    if (!isNull)
                                    {
                                        // Drops the empty placeholder that an earlier empty result
                                        // or delete may have added.
                                        mBinding.recyclerView.removeHeaderView(emptyView)
                                        headerView.visibility = View.VISIBLE
                                    }
                                    else
                                    {
                                        headerView.visibility = View.GONE
                                        // Guards against adding emptyView twice when several empty
                                        // first pages arrive in a row.
                                        if (mBinding.recyclerView.headerCount == 0)
                                        {
                                            mBinding.recyclerView.addHeaderView(emptyView)
                                        }
                                    }
                                    mBinding.refreshLayout.finishRefresh()
                                    mBinding.refreshLayout.setEnableLoadMore(true)
                                }
                                else
                                {
                                    if (data.isEmpty()) {
                                        // An empty later page turns load-more off only when the
                                        // previous page was the server's last, e.g. page 4 empty
                                        // with pager.last 3 disables it, otherwise it stays on.
                                        mBinding.refreshLayout.setEnableLoadMore(!(result.meta.pager != null && page - 1 == result.meta.pager?.last))
                                    } else {
                                        datas.addAll(data)
                                        mAdapter.notifyDataSetChanged()
                                    }
                                    mBinding.refreshLayout.finishLoadMore()
                                }
                            }

                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            // Rolls the counter back only if no newer request has moved it, e.g. a
                            // failed load of page 3 returns page to 2 so the next load-more asks
                            // for 3 again, but a refresh that already reset page to 1 is left
                            // alone.
                            if (page > 1 && this@NotificationActivity.page == page) this@NotificationActivity.page = page - 1
                            handleApiError(result.exception)
                            mBinding.refreshLayout.finishRefresh()
                            mBinding.refreshLayout.finishLoadMore()
                        }
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorTheme)
            .init()
    }

    /**
     * Inflated without a parent, which is why initView sets its layout params by hand.
     */
    internal val emptyView: View by lazy { layoutInflater.inflate(R.layout.layout_empty_survey, null) }

    override fun initView() {
        applyTopPadding(R.id.navigationToolbar)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        //设置滑动删除的侧滑菜单样式
        val mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
            val deleteItem = SwipeMenuItem(this)
            // Single right-side delete action, 72dp wide, red with a white icon.
            deleteItem.setBackgroundColorResource(R.color.colorRed)
            deleteItem.setImage(R.drawable.ic_delete_white)
            deleteItem.setWidth(dp2px(this@NotificationActivity, 72f))
            deleteItem.setTextColor(Color.WHITE)
            rightMenu.addMenuItem(deleteItem)
        }
        mBinding.recyclerView.setSwipeMenuCreator(mSwipeMenuCreator)
        //设置侧滑菜单子项的点击监听
        mBinding.recyclerView.setOnItemMenuClickListener { menuBridge,position ->
            menuBridge.closeMenu()
            // The swipe position counts adapter headers, so subtracting them gives the index into
            // the adapter data; header rows give a negative result and are ignored.
            val realPosition = position - mAdapter.headerLayoutCount
            if (realPosition >= 0) {
                deleteHomeNotification(mAdapter.getItem(realPosition).id,mAdapter.getItem(realPosition))
            }
        }
        // Drag and swipe-to-dismiss are off, so rows are removed only through the swipe menu and
        // the server call.
        mBinding.recyclerView.isLongPressDragEnabled = false
        mBinding.recyclerView.isItemViewSwipeEnabled = false
        //设置适配器的头部布局
        headerView = layoutInflater.inflate(R.layout.header_home_notification,null)
        // Hidden until a non-empty first page arrives.
        headerView.visibility = View.GONE
        mAdapter.setHeaderView(headerView)
        val clearAll = headerView.findViewById<TextView>(R.id.tv_clear_all)
        val readAll = headerView.findViewById<TextView>(R.id.tv_read_all)
        clearAll.setOnClickListener(this)
        readAll.setOnClickListener(this)

        //设置适配器的item点击监听
        mAdapter.setOnItemClickListener { _, _, position ->
            val noti = mAdapter.data[position]
            //read the notifications first
            readHomeNotification(noti)
            // Marking as read runs for every tap; links not listed here only mark the item read
            // and open nothing.
            when(noti.link)
            {
                "CHECK_IN" -> {
                    // Opens the home route with a primary and secondary tab index; each branch
                    // below differs only in those indices.
                    TheRouter.build("/home")
                        .withInt("primary_fragment",0)
                        .withInt("secondary_fragment",2)
                        .navigation()
                }
                "LUCK_DRAW" -> {
                    TheRouter.build("/home")
                        .withInt("primary_fragment",0)
                        .withInt("secondary_fragment",3)
                        .navigation()
                }
                "POINT_HISTORY" -> {
                    TheRouter.build("/home")
                        .withInt("primary_fragment",3)
                        .withInt("secondary_fragment",0)
                        .navigation()
                }
                "POINT_EXCHANGE_HISTORY" -> {
                    TheRouter.build("/home")
                        .withInt("primary_fragment",3)
                        .withInt("secondary_fragment",1)
                        .navigation()
                }
                "QUICKPOLL_COMMENT","QUICKPOLL_VOTE" -> {
                    TheRouter.build("/quickpoll/result")
                        .withString("qid",noti.content_identifier)
                        .navigation()
                }
                "SCAN_NOTE_PROMPT"
                    ,"SCAN_NOTE_REMINDER" -> {
                    // Passes the link through as an extra and starts the receipt screen in a new
                    // task, with this activity as the context.
                    TheRouter.build("/receipt_uploading")
                        .withString("source","push")
                        .withString("link",noti.link)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(this)
                }
                "MY_MESSAGE_DETAIL" -> {
                    // Opens the message detail screen directly with an explicit intent instead of
                    // going through the router.
                    val intent = Intent(this,MyMessageContentActivity::class.java)
                    intent.putExtra("content_identifier",noti.content_identifier)
                    startActivity(intent)
                }
                "SURVEY_LIST" -> {
                    TheRouter.build("/home")
                        .withInt("primary_fragment",2)
                        .navigation()
                }
            }

        }

        //设置无内容的布局
        val emptyViewTv = emptyView.findViewById<TextView>(R.id.tv_no_content)
        // Placeholder text shown when the notification list is empty.
        emptyViewTv.text = getString(R.string.home_notifications_no_notice_2)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        // Makes the placeholder fill the recycler when it is added as a header.
        emptyView.layoutParams = params
        mBinding.recyclerView.setAdapter(mAdapter)
    }

    /**
     * A null notification means read-all: the id becomes empty, and the success branch then marks
     * every loaded item as read.
     */
    private fun readHomeNotification(noti: HomeNotification?){
        val notification_id = noti?.id ?: ""
        val flow = viewmodel.readHomeNotification(notification_id)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            if (notification_id.isEmpty())
                            {
                                // Updated locally after the server confirms, without reloading the
                                // list.
                                datas.forEach {
                                    it.is_read = true
                                }
                                mAdapter.notifyDataSetChanged()

                            }
                            else
                            {
                                noti?.is_read = true
                                // Found by equality in datas; the adapter position adds the header
                                // count, e.g. item 0 under one header is row 1.
                                val pos = datas.indexOf(noti)
                                mAdapter.notifyItemChanged(pos + mAdapter.headerLayoutCount)
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                            mBinding.refreshLayout.finishRefresh()
                            mBinding.refreshLayout.finishLoadMore()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null notification means clear-all, where onClick passes the id "all".
     */
    private fun deleteHomeNotification(notification_id: String,noti: HomeNotification?){
        val flow = viewmodel.deleteHomeNotification(notification_id)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> {
                            showLoading()
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // Header count is read before the list changes and decides whether
                            // emptyView must be added.
                            val headerCount = mBinding.recyclerView.headerCount
                            if (noti == null)
                            {
                                // Clear-all empties the local list instead of refetching it.
                                datas.clear()
                                mAdapter.notifyDataSetChanged()
                            }
                            else
                            {
                                val pos = datas.indexOf(noti)
                                // The item is located by equality, and the removal is reported at
                                // its index plus the adapter's header count.
                                datas.removeAt(pos)
                                mAdapter.notifyItemRemoved(pos + mAdapter.headerLayoutCount)
                            }
                            val isNull = datas.isEmpty()
                            if (isNull)
                            {
                                headerView.visibility = View.GONE
                                // Skips adding emptyView if the recycler already has a header, so
                                // the placeholder is never added twice.
                                if (headerCount == 0)
                                {
                                    mBinding.recyclerView.addHeaderView(emptyView)
                                }
                            }
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                            mBinding.refreshLayout.finishRefresh()
                            mBinding.refreshLayout.finishLoadMore()
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires refresh and load-more to the shared page counter, then starts the first load with the
     * loading dialog.
     */
    override fun initEvent() {
        mBinding.navigationToolbar.setOnChildClickListener(this)
        mBinding.refreshLayout.setOnRefreshListener {
            //刷新
            page = 1
            getMyMessages(page,pageSize,false)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // The counter advances before the request, and the error path in getMyMessages undoes
            // it.
            page ++
            getMyMessages(page,pageSize,false)
        }
        getMyMessages(page,pageSize,true)
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            // Clear-all is tracked, then sent as a delete request with the id "all" and a null
            // item.
            R.id.tv_clear_all -> {
                trackEvent("home_notifications_clear_all")
                deleteHomeNotification("all",null)
            }
            // Read-all is tracked, then handled by readHomeNotification with a null item, which
            // sends an empty id.
            R.id.tv_read_all -> {
                trackEvent("home_notifications_mark_all_read")
                readHomeNotification(null)
            }
        }
    }

    /**
     * Supplies the view binding inflated from this activity's layout inflater.
     */
    override fun getBinding(): ActivityNotificationBinding =
        ActivityNotificationBinding.inflate(layoutInflater)

}
