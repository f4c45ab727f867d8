/*
 * Reports an event to each entry of Config.instances, prefixing its name with the receiver class's
 * TrackName annotation when that name is non-empty.
 */
package com.lorlezo.shared.traceroute

import com.blankj.utilcode.util.Utils
import com.lorlezo.shared.Config
import com.lorlezo.shared.sendTrackEvent
import com.lorlezo.shared.util.LOG

fun Any.trackEvent(eventName: String, map: Map<String, Any>? = null, conflict: Boolean = false) {
    for (instance in Config.instances) {
        // With conflict set, the bare name goes through sendTrackEvent and the map is dropped.
        if (conflict) {
            instance.sendTrackEvent(Utils.getApp(), eventName)
            continue
        }
        var pageName = ""
        try {
            val annotation = javaClass.getAnnotation(TrackName::class.java)
            if (annotation != null && annotation.name.isNotEmpty()) {
                pageName = annotation.name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For example, TrackName "home" with event "click" gives "home_click", and no annotation
        // leaves "click".
        val mEventName = if (pageName.isEmpty()) eventName else "${pageName}_$eventName"
        LOG.I("trackEvent", " $mEventName")
        instance.trackEvent(Utils.getApp(), mEventName, map)
    }
}
