package com.lorlezo.shared.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope on the main thread for event work. With a lifecycle owner the scope is
 * cancelled when the owner reaches lifeEvent (by default ON_DESTROY); without one it lives until
 * cancel() is called.
 *
 * The companion is a small event bus: post() delivers an event to every handler registered for its
 * class; registerSticky() also delivers the last event of that class posted before registration.
 * Handlers run on the main thread and stay registered until unregister(tag).
 */
class ChannelScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }

    companion object {
        private val events = MutableSharedFlow<Any>(extraBufferCapacity = 1024)
        private val stickyEvents = HashMap<Class<*>, Any>()
        private val jobs = HashMap<String, MutableList<Job>>()

        fun post(event: Any) {
            synchronized(stickyEvents) {
                stickyEvents[event.javaClass] = event
            }
            events.tryEmit(event)
        }

        /**
         * onEvent runs for every later post of an event of class [event]. lifecycleOwner, when
         * given, also ends the registration when it is destroyed.
         */
        fun <T : Any> register(
            tag: String,
            lifecycleOwner: LifecycleOwner? = null,
            event: Class<T>,
            onEvent: (T) -> Unit
        ) {
            subscribe(tag, lifecycleOwner, event, false, onEvent)
        }

        inline fun <reified T : Any> register(tag: String, noinline onEvent: (T) -> Unit) {
            register(tag, null, T::class.java, onEvent)
        }

        /**
         * Like register, and the last event of class [event] posted before this call is delivered
         * first.
         */
        fun <T : Any> registerSticky(
            tag: String,
            lifecycleOwner: LifecycleOwner? = null,
            event: Class<T>,
            onEvent: (T) -> Unit
        ) {
            subscribe(tag, lifecycleOwner, event, true, onEvent)
        }

        inline fun <reified T : Any> registerSticky(tag: String, noinline onEvent: (T) -> Unit) {
            registerSticky(tag, null, T::class.java, onEvent)
        }

        /**
         * Ends every registration made with this tag.
         */
        fun unregister(tag: String) {
            val removed = synchronized(jobs) { jobs.remove(tag) }
            removed?.forEach { it.cancel() }
        }

        private fun <T : Any> subscribe(
            tag: String,
            lifecycleOwner: LifecycleOwner?,
            clazz: Class<T>,
            sticky: Boolean,
            onEvent: (T) -> Unit
        ) {
            val scope = ChannelScope(lifecycleOwner)
            // Started undispatched so the handler is subscribed before register returns.
            val job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                if (sticky) {
                    val last = synchronized(stickyEvents) { stickyEvents[clazz] }
                    if (last != null) {
                        onEvent(clazz.cast(last)!!)
                    }
                }
                events.collect {
                    if (clazz.isInstance(it)) {
                        onEvent(clazz.cast(it)!!)
                    }
                }
            }
            synchronized(jobs) {
                jobs.getOrPut(tag) { mutableListOf() }.add(job)
            }
        }
    }
}
