/*
 * Supplies the app's own banners to the shared entertainment screen and routes taps on them.
 * initView adds a click listener that maps each list position to an analytics event and a
 * GoEntertainmentEvent posted through ChannelScope.
 */
package com.lorlezo.mobile.zanli.ui.fragment

import com.lorlezo.mobile.zanli.R
import com.lorlezo.shared.data.Banner
import com.lorlezo.shared.data.GoEntertainmentEvent
import com.lorlezo.shared.bus.ChannelScope

class EntertainmentFragment : com.lorlezo.shared.ui.fragment.EntertainmentFragment() {

    companion object {
        @JvmStatic fun newInstance() = EntertainmentFragment()
    }

    /**
     * The getter builds a new list on every read. Its order must match the positions handled in
     * initView: index 0 is the check-in banner, 1 is lucky draw and 2 is my friends.
     */
    override val banners: List<Banner>
        get() = mutableListOf(
            Banner(R.string.label_check_in, R.string.check_in_banner_trigger, R.string.check_in_menu_button, R.drawable.img_checkin_banner, false),
            Banner(R.string.label_lucky_draw, R.string.lucky_draw_banner_trigger, R.string.lucky_draw_menu_button, R.drawable.img_luckydraw_banner, false),
            Banner(R.string.label_my_friends, R.string.my_friends_banner_trigger, R.string.label_see_detail, R.drawable.img_friend_invitation_banner, false),
        )

    override fun initView() {
        super.initView()
        // Positions outside 0 to 2 fall into the empty else branch, so a new banner needs a
        // matching case here.
        mAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    trackEvent("check_in_banner")
                    ChannelScope.post(GoEntertainmentEvent(2))
                }
                1 -> {
                    trackEvent("lucky_draw_banner")
                    ChannelScope.post(GoEntertainmentEvent(3))
                }
                2 -> {
                    trackEvent("my_friends_banner")
                    ChannelScope.post(GoEntertainmentEvent(4))
                }
                else -> {}
            }
        }
    }
}
