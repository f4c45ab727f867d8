/*
 * Pairs an integer code with any payload for code-filtered bus events.
 */
package com.lorlezo.shared.bus

data class Action(var code: Int, var data: Any)
