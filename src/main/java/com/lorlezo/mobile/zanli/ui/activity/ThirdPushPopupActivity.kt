/*
 * Opens the app screen named by a tapped third-party push notification. onSysNoticeOpened reads
 * the link and content_identifier extras, maps link to a TheRouter route plus fragment indexes
 * collected in a Bundle, then builds one navigation request from that route. Every navigation
 * callback finishes this activity, whether the route arrives or is lost, so the popup never stays
 * open after the hand-off. A missing or unknown link falls back to the home route with both
 * fragment indexes 0.
 */
package com.lorlezo.mobile.zanli.ui.activity

import android.os.Bundle
import android.util.Log
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.therouter.router.interceptor.NavigationCallback

class ThirdPushPopupActivity : AndroidPopupActivity() {
    private val TAG = "ThirdPushPopupActivity"

    override fun onSysNoticeOpened(title: String?, summary: String?, extMap: Map<String, String>?) {
        Log.e(
            TAG,
            "Receive ThirdPush notification, title: $title, content: $summary, extraMap: $extMap"
        )


        val category = extMap?.get("category")
        val uniqueId = extMap?.get("unique_id")
        val sendingDate = extMap?.get("sending_date")
        val link = extMap?.get("link")
        val contentIdentifier = extMap?.get("content_identifier")

        // Stays /home when link is null or matches none of the cases below.
        var route = "/home"
        // Only the /home branch reads fragment indexes back from this bundle; the other routes
        // take contentIdentifier directly.
        val bundle = Bundle()
        if (link != null) {
            when (link) {
                "CHECK_IN" -> {
                    route = "/home"
                    bundle.putInt("primary_fragment", 0)
                    bundle.putInt("secondary_fragment", 2)
                }

                "SURVEY_LIST" -> {
                    route = "/home"
                    // Only the primary index is set here, so the secondary one reads back as 0.
                    bundle.putInt("primary_fragment", 2)
                }

                "QUICKPOLL_COMMENT" -> {
                    // Both quick-poll links go to the result screen, where contentIdentifier is
                    // sent under the key qid.
                    route = "/quickpoll/result"
                }

                "LUCK_DRAW" -> {
                    route = "/home"
                    bundle.putInt("primary_fragment", 0)
                    bundle.putInt("secondary_fragment", 3)
                }

                "POINT_EXCHANGE_HISTORY" -> {
                    route = "/home"
                    bundle.putInt("primary_fragment", 3)
                    bundle.putInt("secondary_fragment", 1)
                }

                "QUICKPOLL_VOTE" -> {
                    route = "/quickpoll/result"
                }

                "MY_MESSAGE_DETAIL" -> {
                    // This route has no leading slash and is matched by the same literal in the
                    // when below.
                    route = "my-message"
                    bundle.putString("content_identifier", contentIdentifier)
                }

                "POINT_HISTORY" -> {
                    route = "/home"
                    bundle.putInt("primary_fragment", 3)
                    bundle.putInt("secondary_fragment", 0)
                }
            }
        }
        bundle.putString("from", "push")

        // route can only be /home, my-message or /quickpoll/result at this point, so exactly one
        // branch runs.
        when (route) {
            "/home" -> {
                // getInt returns 0 for an absent key: SURVEY_LIST gives primary 2 and secondary 0,
                // and no link gives 0 and 0.
                val primaryFragment = bundle.getInt("primary_fragment")
                val secondaryFragment = bundle.getInt("secondary_fragment")
                TheRouter.build(route)
                    .withInt("primary_fragment", primaryFragment)
                    .withInt("secondary_fragment", secondaryFragment)
                    .withString("from", "push")
                    .navigation(this, object : NavigationCallback() {
                        // Finishing on both arrival and loss closes the popup even when the route
                        // cannot be resolved.
                        override fun onArrival(navigator: Navigator) {
                            finish()
                        }

                        override fun onLost(navigator: Navigator, requestCode: Int) {
                            finish()
                        }
                    })
            }

            "my-message" -> {
                // contentIdentifier is passed as received, possibly null, without a check.
                TheRouter.build(route)
                    .withString("content_identifier", contentIdentifier)
                    .withString("from", "push")
                    .navigation(this, object : NavigationCallback() {
                        override fun onArrival(navigator: Navigator) {
                            finish()
                        }

                        override fun onLost(navigator: Navigator, requestCode: Int) {
                            finish()
                        }
                    })
            }

            "/quickpoll/result" -> {
                // The same content_identifier extra is forwarded here as qid.
                TheRouter.build(route)
                    .withString("qid", contentIdentifier)
                    .withString("from", "push")
                    .navigation(this, object : NavigationCallback() {
                        override fun onArrival(navigator: Navigator) {
                            finish()
                        }

                        override fun onLost(navigator: Navigator, requestCode: Int) {
                            finish()
                        }
                    })
            }
        }
    }
}
