package com.lorlezo.shared.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.data.Quickpoll
import com.lorlezo.shared.data.QuickpollChoice
import com.lorlezo.shared.data.VoteEvent
import com.lorlezo.shared.databinding.FragmentQuickpollBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.http.addComma
import com.lorlezo.shared.ui.adapter.QuickpollChoiceAdapter
import com.lorlezo.shared.ui.adapter.QuickpollResultAdapter
import com.lorlezo.shared.ui.adapter.StarAdapter
import com.lorlezo.shared.ui.adapter.StarResultAdapter
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.VoteViewModel
import com.lorlezo.shared.zeropoint.ZeroPointAnalytics
import com.lorlezo.shared.zeropoint.ZeroPointVoteGate
import com.lorlezo.shared.zeropoint.formatQuickpollPointLabel
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The quick-poll page. Without a poll id it is the home tab: the live and the closed quickpolls.
 * With one (hosted by the vote result page) it shows that poll: its choices to vote on, or its
 * result once the member has voted, cannot vote, or the page was opened for the result. Each time
 * the poll is shown it posts a [VoteEvent] for the hosting page's buttons and sharing.
 */
@AndroidEntryPoint
class VoteFragment : Hilt_VoteFragment<FragmentQuickpollBinding>() {
    private val viewmodel: VoteViewModel by viewModels()
    private val qid by lazy { arguments?.getString("qid") ?: "" }
    private var quickpoll = Quickpoll()
    private var choices: List<QuickpollChoice> = emptyList()
    private var choiceAdapter: QuickpollChoiceAdapter? = null
    /** Stars picked on a star poll: 2 a full star, 0 an empty one. */
    private val stars = MutableList(5) { 0 }

    override fun getBinding(): FragmentQuickpollBinding = FragmentQuickpollBinding.inflate(layoutInflater)

    override val pageName: String
        get() = if (qid.isEmpty()) "quickpoll" else "quickpoll_vote"

    override fun initView() {
        mBinding.tabBar.visibility = if (qid.isEmpty()) View.VISIBLE else View.GONE
        mBinding.listContainer.visibility = mBinding.tabBar.visibility
        mBinding.poll.visibility = if (qid.isEmpty()) View.GONE else View.VISIBLE
        if (qid.isEmpty()) {
            mBinding.tvTabLive.setOnClickListener { showList(true) }
            mBinding.tvTabClosed.setOnClickListener { showList(false) }
            showList(true)
        }
    }

    override fun onLazyInitData() {
        if (qid.isNotEmpty()) load()
    }

    /** Shows the live or the closed list, each made once and kept. */
    private fun showList(live: Boolean) {
        mBinding.tvTabLive.isSelected = live
        mBinding.tvTabClosed.isSelected = !live
        val tag = if (live) "live" else "closed"
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val shown = childFragmentManager.findFragmentByTag(tag)
        if (shown == null) {
            val fragment: Fragment = if (live) LiveQuickpollFragment.newInstance() else PastQuickpollFragment.newInstance()
            transaction.add(R.id.list_container, fragment, tag)
        } else {
            transaction.show(shown)
        }
        transaction.commit()
    }

    private fun load() {
        collect(viewmodel.getQuickpollDetail(qid, getLocale())) { poll ->
            quickpoll = poll
            mBinding.tvTitle.text = poll.title
            mBinding.tvDescription.text = poll.description ?: ""
            mBinding.tvDescription.visibility = if (poll.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBinding.tvPoint.text = formatQuickpollPointLabel(requireContext(), poll.point)
            mBinding.tvDeadline.text = "${poll.start_time.parseUTC("yyyy.MM.dd")} - ${poll.end_time.parseUTC("yyyy.MM.dd")}"
            mBinding.tvVoteCount.text = poll.vote_count.addComma() + getString(R.string.label_people)
            Glide.with(this).load(poll.image).into(mBinding.ivCover)
            val status = arguments?.getString("status") ?: ""
            if (status == "result" || poll.is_answered || !poll.can_vote) showResult() else showChoices()
        }
    }

    private fun post(actual: String) {
        ChannelScope.post(
            VoteEvent(
                quickpoll.title, quickpoll.description ?: "", quickpoll.image ?: "", quickpoll.type,
                actual, quickpoll.can_vote, quickpoll.is_answered, quickpoll.is_finished
            )
        )
    }

    private fun showChoices() {
        collect(viewmodel.getQuickpollChoices(qid, getLocale())) { list ->
            choices = list
            if (quickpoll.type == "STAR_RATING") {
                val adapter = StarAdapter(R.layout.item_start, stars)
                adapter.setOnItemClickListener { _, _, position ->
                    for (i in stars.indices) stars[i] = if (i <= position) 2 else 0
                    adapter.notifyDataSetChanged()
                }
                mBinding.rvChoices.layoutManager = GridLayoutManager(context, stars.size)
                mBinding.rvChoices.adapter = adapter
            } else {
                val multiple = quickpoll.type == "MULTIPLE_ANSWER"
                val adapter = QuickpollChoiceAdapter(
                    if (multiple) R.layout.item_quickpoll_multiple_choice else R.layout.item_quickpoll_single_choice,
                    list.toMutableList()
                )
                adapter.setSingleSelectionMode(!multiple)
                choiceAdapter = adapter
                mBinding.rvChoices.layoutManager = LinearLayoutManager(context)
                mBinding.rvChoices.adapter = adapter
            }
            post("vote")
        }
    }

    /** The picked choices: on a star poll the choice of as many stars as are filled. */
    private fun picked(): List<String> =
        if (quickpoll.type == "STAR_RATING") {
            val count = stars.count { it == 2 }
            if (count == 0) emptyList() else listOfNotNull(choices.getOrNull(count - 1)?.id)
        } else {
            choiceAdapter?.getSelectedItems()?.sorted()?.mapNotNull { choices.getOrNull(it)?.id } ?: emptyList()
        }

    /** The hosting page's vote button: nothing is sent while no choice is picked. */
    fun postVote() {
        val picked = picked()
        if (picked.isEmpty()) {
            showDialog(R.string.vote_no_choice_error, R.string.label_close) {}
            return
        }
        ZeroPointVoteGate.intercept(childFragmentManager, ZeroPointAnalytics.PAGE_QUICKPOLL_VOTE, quickpoll.can_vote) {
            collect(viewmodel.postQuickpollChoice(qid, picked)) {
                ZeroPointAnalytics.trackQuickpollVoted(context, qid, quickpoll.is_today, quickpoll.point)
                // The poll reopens on its result, as the hosting page switches between vote and result: its buttons show only while the member may vote.
                TheRouter.build("/quickpoll/result").withString("qid", qid).withString("status", "result").navigation()
                activity?.finish()
            }
        }
    }

    private fun showResult() {
        collect(viewmodel.getQuickpollResult(qid, getLocale())) { result ->
            val list = result.choices.toMutableList()
            mBinding.rvChoices.layoutManager = LinearLayoutManager(context)
            if (quickpoll.type == "STAR_RATING") {
                val adapter = StarResultAdapter(R.layout.item_quickpoll_result_star, list)
                val header = layoutInflater.inflate(R.layout.header_quickpoll_result_star, mBinding.rvChoices, false)
                val average = result.start_rating_average ?: 0.0
                header.findViewById<TextView>(R.id.tv_average).text = average.toString()
                // Each of the five stars is full, half or empty by the average: 3.5 gives 2, 2, 2, 1, 0.
                val averageStars = MutableList(5) { i -> if (average >= i + 1) 2 else if (average >= i + 0.5) 1 else 0 }
                val starList = header.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
                starList.layoutManager = GridLayoutManager(context, 5)
                starList.adapter = StarAdapter(R.layout.item_start, averageStars)
                adapter.addHeaderView(header)
                mBinding.rvChoices.adapter = adapter
            } else {
                mBinding.rvChoices.adapter = QuickpollResultAdapter(R.layout.item_quickpoll_result, list, quickpoll.type == "QUIZ")
            }
            post("result")
        }
    }

    /** Collects a request while the view lives: its data on success, the app's error handling otherwise. */
    private fun <T> collect(flow: StateFlow<ResponseResult<T>>, onData: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Success -> {
                            hideLoading()
                            result.data?.let(onData)
                        }
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                    }
                }
            }
        }
    }

    companion object {

        /** The home tab: the live and the closed quickpolls. */
        @JvmStatic
        fun newInstance() = VoteFragment()

        /** One poll; status "result" (or isResult, the result page's own copy) opens it on its result. */
        @JvmStatic
        fun newInstance(qid: String, status: String, isResult: Boolean) = VoteFragment().apply {
            arguments = bundleOf("qid" to qid, "status" to if (isResult) "result" else status)
        }
    }
}
