/*
 * Shows the user's lucky draw page: the ticket count, a prize grid and the past draws, all filled
 * from one LuckyDraw result by showUI. The luckyDraw state is collected only from onResume to
 * onPause, while each tap on draw cancels the previous draw's collector and starts a new one on
 * drawTicket(). Both go through collect(), which leaves the launched job in collectJob for the
 * caller to keep. A draw result also marks the won prize in the grid through wonId and shows it in
 * a popup that is built once and reused.
 */
package com.lorlezo.shared.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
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
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.bus.sendEvent
import com.lorlezo.shared.data.EventTabShadowEvent
import com.lorlezo.shared.data.GoEntertainmentEvent
import com.lorlezo.shared.data.LuckDrawEvent
import com.lorlezo.shared.data.LuckyDraw
import com.lorlezo.shared.data.LuckyDrawPrize
import com.lorlezo.shared.data.LuckyDrawRecord
import com.lorlezo.shared.databinding.FragmentLuckyDrawBinding
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.dialog.PromptPopup
import com.lorlezo.shared.util.parseUTC
import com.lorlezo.shared.viewmodel.LuckyDrawViewModel
import com.lxj.xpopup.XPopup
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The lucky draw: the tickets left (one for every tenth check-in), the prizes, a draw whose prize the
 * server picks, and the user's past draws.
 */
@AndroidEntryPoint
class LuckyDrawFragment : Hilt_LuckyDrawFragment<FragmentLuckyDrawBinding>() {
    private val viewmodel: LuckyDrawViewModel by viewModels()
    private val prizes = mutableListOf<LuckyDrawPrize>()
    /**
     * Id of the prize from the latest draw; the grid marks the cell whose prize id matches it, and
     * it stays null until a draw returns a prize.
     */
    private var wonId: String? = null
    private var promptPopupView: PromptPopup? = null
    /**
     * Job of the most recent collect() call; each caller copies it into its own field straight
     * after calling collect(), before another call replaces it.
     */
    private var collectJob: Job? = null
    /**
     * A new tap cancels this first, so only one draw's collector reaches the page at a time.
     */
    private var drawJob: Job? = null
    private var luckyDrawJob: Job? = null

    /** The prize grid; the prize just drawn is shown activated. */
    private val prizeAdapter = object : BaseAdapter() {
        override fun getCount() = prizes.size
        override fun getItem(position: Int) = prizes[position]
        override fun getItemId(position: Int) = position.toLong()
        // Reuses convertView when given; the activated state is set on every call, so a reused
        // cell never keeps another prize's mark.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.item_lucky_draw_prize, parent, false)
            view.findViewById<TextView>(R.id.tv_title).text = prizes[position].name
            view.isActivated = prizes[position].id == wonId
            return view
        }
    }

    private val recordAdapter = object : BaseQuickAdapter<LuckyDrawRecord, BaseViewHolder>(R.layout.item_lucky_draw_record) {
        override fun convert(holder: BaseViewHolder, item: LuckyDrawRecord) {
            holder.setText(R.id.tv_title, item.name)
            holder.setText(R.id.tv_date, item.drawn_at.parseUTC("yyyy.MM.dd"))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): LuckyDrawFragment = LuckyDrawFragment()
    }

    override val pageName: String
        get() = "Lucky Draw"

    override fun getBinding(): FragmentLuckyDrawBinding = FragmentLuckyDrawBinding.inflate(layoutInflater)

    override fun initView() {
        mBinding.gridView.adapter = prizeAdapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = recordAdapter
        // Sends only when scrollY crosses 50: 40 to 60 sends true, 60 to 30 sends false, and 60 to
        // 80 sends nothing.
        mBinding.nestedScrollView.setOnXScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (oldScrollY < 50 && scrollY >= 50) {
                sendEvent(EventTabShadowEvent(true))
            } else if (oldScrollY >= 50 && scrollY < 50) {
                sendEvent(EventTabShadowEvent(false))
            }
        }
    }

    override fun initEvent() {
        mBinding.tvDraw.setOnClickListener {
            trackEvent("btn_draw")
            drawJob?.cancel()
            collect(viewmodel.drawTicket()) { data ->
                wonId = data.prize?.id
                showUI(data)
                data.prize?.let { showPrize(it) }
                // The last ticket is gone: the events tab hides the lucky-draw dot.
                if (data.number_of_ticket == 0) {
                    ChannelScope.post(LuckDrawEvent())
                }
            }
            drawJob = collectJob
        }
        mBinding.tvCheckIn.setOnClickListener {
            trackEvent("btn_go_check_in")
            ChannelScope.post(GoEntertainmentEvent(2))
        }
        mBinding.tvSurvey.setOnClickListener {
            trackEvent("btn_go_survey")
            TheRouter.build("/home").withInt("primary_fragment", 2).navigation()
        }
    }

    /**
     * Runs in the fragment's lifecycleScope at CREATED, so the collector lasts until its job is
     * cancelled or the fragment is destroyed, not just while the view is shown; a Success with
     * null data only hides the loading view.
     */
    private fun collect(flow: StateFlow<ResponseResult<LuckyDraw>>, onData: (LuckyDraw) -> Unit) {
        collectJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect { result ->
                    when (result) {
                        is ResponseResult.Loading -> showLoading()
                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(result.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            result.data?.let(onData)
                        }
                    }
                }
            }
        }
    }

    private fun showUI(data: LuckyDraw) {
        mBinding.tvTicketNumber.text = getString(R.string.lucky_draw_ticket_number, data.number_of_ticket)
        // With 0 tickets the draw button is disabled; with 3 it stays enabled.
        mBinding.tvDraw.isEnabled = data.number_of_ticket > 0
        prizes.clear()
        prizes.addAll(data.prizes)
        prizeAdapter.notifyDataSetChanged()
        recordAdapter.setList(data.draws)
    }

    private fun showPrize(prize: LuckyDrawPrize) {
        // The popup is built and handed to XPopup once, then each prize only changes its content.
        if (promptPopupView == null) {
            promptPopupView = PromptPopup(requireContext())
            XPopup.Builder(requireContext()).dismissOnTouchOutside(true).asCustom(promptPopupView)
        }
        promptPopupView?.setContent(
            getString(R.string.lucky_draw_result_title),
            prize.name,
            getString(R.string.label_ok),
            R.drawable.img_paneo_congrats_half
        )
        promptPopupView?.show()
    }

    override fun onResume() {
        super.onResume()
        // A fresh collector on each resume; the flow is a StateFlow, so it starts with its current
        // value and the page is redrawn at once.
        collect(viewmodel.luckyDraw) { showUI(it) }
        luckyDrawJob = collectJob
        // The scroll listener reports only crossings, so the current shadow state is sent again on
        // each resume.
        sendEvent(EventTabShadowEvent(mBinding.nestedScrollView.scrollY >= 50))
    }

    override fun onPause() {
        // Cancelled before super.onPause(), so no luckyDraw update reaches the page while it is
        // paused.
        luckyDrawJob?.cancel()
        super.onPause()
    }
}
