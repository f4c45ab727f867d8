/*
 * Holds one shared list of activities that callers add and remove, so every tracked screen can be
 * finished at once, or all screens but those of one class.
 */
package com.lorlezo.shared.util

import android.app.Activity

object ActivityCollector {
    var activities: MutableList<Activity>  = mutableListOf()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishAll() {
        for (activity in activities) {
            activity.finish()
        }
    }

    fun finishAllWithoutClass(clazz: Class<*>) {
        for (activity in activities) {
            // Only an exact class match is skipped, so a subclass of clazz is still finished.
            if (activity::class.java == clazz) {
                continue
            }
            activity.finish()
        }
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}
