/*
 * Plain holder of the four strings nested in AppVersion: desc, min, new and url.
 */
package com.lorlezo.mobile.zanli.data

data class AndroidVersions(val desc: String, val min: String, val `new`: String, val url: String)
