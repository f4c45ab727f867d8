package com.lorlezo.shared.traceroute

/**
 * Page name that trackEvent puts in front of the event names sent from the annotated class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackName(val name: String)
