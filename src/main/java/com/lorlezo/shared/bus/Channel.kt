/*
 * Coroutine event bus: sendEvent broadcasts tagged events through one shared channel, and
 * receiveEvent gives a lifecycle owner its own subscription, filtered by type and tag.
 */
package com.lorlezo.shared.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

/**
 * Each subscription sees only events sent after it opened, and send suspends once the slowest
 * subscriber lags this many events.
 */
var _channel = BroadcastChannel<EventBus<Any>>(102400)

inline fun <reified T> LifecycleOwner.receiveEvent(
        tags : Array<String> = emptyArray(),
        lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
        crossinline block: suspend CoroutineScope.(T) -> Unit) {
    val scope = ChannelScope(this, lifeEvent)
    scope.launch {
        val subscription = _channel.openSubscription()
        try {
            for (it in subscription) {
                val event = it.event
                if (event is T) {
                    // Empty tags accept every event of type T; otherwise the event's tag must be
                    // in the list.
                    if (tags.isEmpty() || tags.contains(it.tag)) {
                        block(event)
                    }
                }
            }
        } finally {
            subscription.cancel()
        }
    }
}

fun sendEvent(event : Any, tag : String? = null): Job {
    return ChannelScope().launch {
        _channel.send(EventBus(event, tag))
    }
}
