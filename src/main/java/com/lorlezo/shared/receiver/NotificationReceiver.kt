package com.lorlezo.shared.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lorlezo.shared.R
import com.lorlezo.shared.api.MainService
import com.lorlezo.shared.router.Routers
import com.lorlezo.shared.zeropoint.ZeroPointPushEntry
import com.therouter.TheRouter
import com.therouter.router.Navigator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject

/**
 * The push receiver. A push arrives as [ACTION_RECEIVE] with the message in the "body" extra
 * ({title, content, ext: {category, unique_id, sending_date, link, content_identifier}}); it is
 * posted as a notification whose tap comes back here as [ACTION_OPENED], which reports the click
 * and opens the screen the link names (the same screens as ThirdPushPopupActivity).
 */
@AndroidEntryPoint
class NotificationReceiver : Hilt_NotificationReceiver() {

    @Inject
    lateinit var service: MainService

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        handle(context, intent)
    }

    /** What a broadcast does once the service is injected. */
    fun handle(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_RECEIVE -> receive(context, intent.getStringExtra("body") ?: return)
            ACTION_OPENED -> opened(context, intent)
        }
    }

    private fun receive(context: Context, body: String) {
        val json = JSONObject(body)
        val ext = json.optJSONObject("ext") ?: JSONObject()
        val link = ext.optString("link").ifEmpty { null }
        val uniqueId = ext.optString("unique_id")
        val target = navigator(link, ext.optString("content_identifier").ifEmpty { null }).createIntent(context)
        val opened = Intent(context, NotificationReceiver::class.java)
            .setAction(ACTION_OPENED)
            .putExtra("unique_id", uniqueId)
            .putExtra("link", link)
            .putExtra("target", target)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val id = uniqueId.hashCode()
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_home_notification_others)
            .setContentTitle(json.optString("title"))
            .setContentText(json.optString("content"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
        ZeroPointPushEntry.fromReceiver(context, link)
    }

    private fun opened(context: Context, intent: Intent) {
        val params = mutableMapOf(
            "unique_id" to (intent.getStringExtra("unique_id") ?: ""),
            "link" to (intent.getStringExtra("link") ?: "")
        )
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // The click is reported as it can be; the screen opens either way.
            runCatching { service.trackPushEvent(params) }
            pending?.finish()
        }
        @Suppress("DEPRECATION")
        val target = intent.getParcelableExtra<Intent>("target") ?: return
        context.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The screen a push link opens, with what that screen reads. */
    private fun navigator(link: String?, contentIdentifier: String?): Navigator = when (link) {
        "CHECK_IN" -> home(0, 2)
        "LUCK_DRAW" -> home(0, 3)
        "SURVEY_LIST" -> home(2, 0)
        "POINT_HISTORY" -> home(3, 0)
        "POINT_EXCHANGE_HISTORY" -> home(3, 1)
        "QUICKPOLL_COMMENT", "QUICKPOLL_VOTE" -> TheRouter.build(Routers.QUICKPOLL_RESULT).withString("qid", contentIdentifier)
        "MY_MESSAGE_DETAIL" -> TheRouter.build(Routers.MY_MESSAGE).withString("content_identifier", contentIdentifier)
        "SCAN_NOTE_PROMPT", "SCAN_NOTE_REMINDER" -> TheRouter.build("/receipt_uploading").withString("source", "push")
        // Other links (the zero-point one among them) go home, where MainActivity reads the link.
        else -> home(2, 0)
    }.withString("link", link).withString("from", "push")

    private fun home(primary: Int, secondary: Int): Navigator = TheRouter.build(Routers.MAIN)
        .withInt("primary_fragment", primary)
        .withInt("secondary_fragment", secondary)

    companion object {
        const val ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE"
        const val ACTION_OPENED = "com.lorlezo.shared.push.OPENED"
        private const val CHANNEL = "push"
    }
}
