/*
 * Routes push links that ZeroPointPushLinks recognizes as zero-point. fromReceiver opens /home
 * with the link, and fromMain passes a matching intent link to ZeroPointPushHandler.
 */
package com.lorlezo.shared.zeropoint

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.therouter.TheRouter

/**
 * 零分推送入口。
 */
object ZeroPointPushEntry {

    /**
     * 若 Intent 携带的 `link` 属于零分推送，交给 [ZeroPointPushHandler.handle] 处理，并消费该 link。
     */
    fun fromMain(activity: FragmentActivity, intent: Intent?) {
        // A null intent or a missing link extra ends the call with no effect.
        val link = intent?.getStringExtra("link") ?: return
        if (!ZeroPointPushLinks.isZeroPoint(link)) return
        ZeroPointPushHandler.handle(activity)
        // Removing the extra after handling stops the same intent from triggering the handler
        // again if it is processed later.
        intent.removeExtra("link")
    }

    /**
     * 若收到零分推送则直接拉起 Home 并透传 link。
     * 调用方不一定是 Activity，因此使用 FLAG_ACTIVITY_NEW_TASK。
     */
    fun fromReceiver(context: Context, link: String?) {
        if (!ZeroPointPushLinks.isZeroPoint(link)) return
        TheRouter.build("/home")
            .withString("link", link)
            .withString("from", "push")
            .withInt("primary_fragment", 2)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(context)
    }
}
