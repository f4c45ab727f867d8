/*
 * Shows a nine-slot daily check-in stamp card and lets the user check in once per day. Data comes
 * from CheckInViewModel flows: on resume getCheckInData collects the saved state if the rendered
 * date is not today, and a button tap runs check. Both turn Loading, Error and Success into the
 * loading indicator, error handling or showUI. showUI picks a character and an image per slot from
 * check_in_times and check_in_today, then updates the button and gift box, and opens the ticket
 * prompt when get_ticket is set. initEvent must fill the slot list before onResume reads it.
 */
package com.lorlezo.shared.ui.fragment

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.widget.ImageView
import com.lorlezo.shared.R
import com.lorlezo.shared.base.BaseFragment
import com.lorlezo.shared.bus.sendEvent
import com.lorlezo.shared.data.CheckInData
import com.lorlezo.shared.data.CheckInEvent
import com.lorlezo.shared.data.EventTabShadowEvent
import com.lorlezo.shared.data.GoEntertainmentEvent
import com.lorlezo.shared.databinding.FragmentCheckInBinding
import com.lorlezo.shared.bus.ChannelScope
import com.lorlezo.shared.ext.getSafeColor
import com.lorlezo.shared.http.ResponseResult
import com.lorlezo.shared.ui.dialog.PromptPopup
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.viewmodel.CheckInViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.lxj.xpopup.XPopup
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CheckInFragment: Hilt_CheckInFragment<FragmentCheckInBinding>() {
    /**
     * The nine stamp slots in order; the position (1 to 9) becomes the day number in each drawable
     * name.
     */
    private lateinit var component: List<ImageView>
    private val viewmodel: CheckInViewModel by viewModels()
    private var promptPopupView: PromptPopup? = null
    /**
     * Day (yyyy-MM-dd) of the last render; empty until the first successful load, so the first
     * resume always fetches.
     */
    private var renderDate: String = ""
    private fun check(component: List<ImageView>) {
        // The request flow is taken before launching; each tap starts a new collector that lasts
        // while the lifecycle is at least CREATED.
        val result = viewmodel.check()
        lifecycleScope?.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect { apiResult ->
                    when (apiResult) {
                        is ResponseResult.Loading -> showLoading()

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(apiResult.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            // Other screens learn whether a ticket was earned; a null payload
                            // counts as no ticket.
                            ChannelScope.post(CheckInEvent(apiResult.data?.get_ticket ?: false))
                            showUI(component, apiResult.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds names such as img_checkin_paneo_stamp_day4; getIdentifier returns 0 when no drawable
     * of that name exists.
     */
    private fun findResourceIdByName( character: String, state: String, day: Int): Int {
        val resourceName = "img_checkin_${character}_${state}_day$day"
        return resources.getIdentifier(resourceName, "drawable", context?.packageName)
    }

    /**
     * Holds the collector from getCheckInData so the next resume can cancel it.
     */
    private var checkInJob: Job? = null

    private fun getCheckInData(component: List<ImageView>) {
        val result = viewmodel.checkInData
        // A resume replaces the collector of the one before, so they don't pile up.
        checkInJob?.cancel()
        checkInJob = lifecycleScope?.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                result.collect { apiResult ->
                    when (apiResult) {
                        is ResponseResult.Loading -> showLoading()

                        is ResponseResult.Error -> {
                            hideLoading()
                            handleApiError(apiResult.exception)
                        }
                        is ResponseResult.Success -> {
                            hideLoading()
                            showUI(component, apiResult.data)
                        }
                    }
                }
            }
        }
    }

    private fun showPrompt(title: String, subTitle: String, btnText: String) {
        // The popup and its button listener are built once; later calls only swap the content and
        // show it again.
        if (promptPopupView == null) {
            promptPopupView = PromptPopup(requireContext())
            XPopup.Builder(requireContext()).dismissOnTouchOutside(true).asCustom(promptPopupView)
            promptPopupView?.setOnClickButtonListener {
                trackEvent("Check-in \u2013 Got ticket_btn_go_to_lucky_draw", true)
                ChannelScope.post(GoEntertainmentEvent(3))
            }
        }
        promptPopupView?.setContent(title, subTitle, btnText, R.drawable.img_paneo_congrats_half)
        promptPopupView?.show()
    }

    fun showUI(component: List<ImageView>, data: CheckInData?) {
        data?.let {
            // %tF formats today as yyyy-MM-dd, which onResume compares to decide on a reload.
            renderDate = String.format("%tF", Date())
            // The character changes with every completed round of 10 check-ins
            var state: Int = it.check_in_times / 10
            // A round just finished today keeps that round's character; otherwise the next one
            // shows. E.g. 10 times checked today: 10/10=1, 1%3=1 (paneo); 13 times: 1+1=2 (urvi);
            // 0 times: 0+1=1 (paneo).
            if (it.check_in_times == 0 || it.check_in_times % 10 != 0 || !it.check_in_today) {
                state = (state + 1) % 3
            } else {
                state %= 3
            }
            // Stamps inside the current round; 0 means either no check-ins yet or a round that was
            // just finished.
            val count = it.check_in_times % 10
            var link = "ello"
            when (state) {
                1 -> link = "paneo"
                2 -> link = "urvi"
            }
            var index = 0
            for (child in component) {
                ++index
                // Every slot is stamped when a round was finished today; otherwise slots up to
                // count are. E.g. 13 times, not today: count 3 stamps slots 1 to 3.
                if ((count == 0 && it.check_in_times != 0 && it.check_in_today) || count >= index) {
                    child.setImageResource(
                        findResourceIdByName(
                            link,
                            "stamp",
                            index
                        )
                    )
                    continue
                }
                // The slot right after the last stamp is highlighted only while today's check-in
                // is still open, as slot 4 in the example.
                if (count + 1 == index && !it.check_in_today) {
                    child.setImageResource(
                        findResourceIdByName(
                            link,
                            "highlight",
                            index
                        )
                    )
                    continue
                }
                child.setImageResource(
                    findResourceIdByName(
                        link,
                        "default",
                        index
                    )
                )
            }
            if (it.check_in_today) {
                mBinding.tvCheck.setText(R.string.check_in_complete_button)
                mBinding.tvCheck.setTextColor(requireContext().getSafeColor(R.color.colorTheme))
            } else {
                mBinding.tvCheck.setText(R.string.check_in_click_button)
                mBinding.tvCheck.setTextColor(requireContext().getSafeColor(R.color.colorWhite))
            }
            // The button stays disabled once today's check-in exists, so check runs at most once
            // per shown day.
            mBinding.tvCheck.isEnabled = !it.check_in_today
            mBinding.tvCheck.refreshDrawableState()
            // The gift box opens only on the day a round of 10 is completed.
            if (it.check_in_times == 0 || count != 0 || !it.check_in_today) {
                mBinding.ivGiftBox.setImageResource(R.drawable.img_checkin_gift_box_close)
            } else {
                mBinding.ivGiftBox.setImageResource(R.drawable.img_checkin_gift_box_open)
            }
            if (it.get_ticket) {
                val title = getString(R.string.check_in_pop_up_get_lucky_draw_ticket_title)
                val subTitle = getString(R.string.check_in_pop_up_get_lucky_draw_ticket)
                val btnText = getString(R.string.check_in_pop_up_go_to_lucky_draw_ticket_button)
                showPrompt(title, subTitle, btnText)
            }
        }
    }

    override val pageName: String
        get() = ""

    override fun initEvent() {
        // Must run before onResume, since the lateinit list is read there.
        component = listOf(mBinding.checkIn1,mBinding.checkIn2,mBinding.checkIn3,mBinding.checkIn4,mBinding.checkIn5,mBinding.checkIn6,mBinding.checkIn7,mBinding.checkIn8,mBinding.checkIn9)
        mBinding.tvCheck.setOnClickListener {
            trackEvent("btn_check_in")
            this.check(component)
        }
    }

    override fun initView() {
        // Posts a shadow event only when the scroll position crosses 50 px, not on every scroll
        // step.
        mBinding.nestedScrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (oldScrollY < 50 && scrollY >= 50) {
                sendEvent(EventTabShadowEvent(true))
            } else if (oldScrollY >= 50 && scrollY < 50) {
                sendEvent(EventTabShadowEvent(false))
            }
        }
    }

    override fun onLazyInitData() {

    }

    override fun getBinding(): FragmentCheckInBinding = FragmentCheckInBinding.inflate(layoutInflater)
    companion object {
        @JvmStatic
        fun newInstance(): CheckInFragment = CheckInFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the calendar day differs from the last render, so resumes within the
        // same day keep the shown data.
        if (renderDate != String.format("%tF", Date())) {
            getCheckInData(component)
        }
        LOG.I("123", "checkin onResume y=" + mBinding.nestedScrollView.scrollY)
        // Re-sends the shadow state from the current scroll position, because the scroll listener
        // only fires on crossings.
        sendEvent(EventTabShadowEvent(mBinding.nestedScrollView.scrollY >= 50))
    }
}
