/*
 * Wraps a value with an id that defaults to its creation nanoTime.
 */
package com.lorlezo.shared.bus

data class Event<T>(val value : T, val id : Long = System.nanoTime())
