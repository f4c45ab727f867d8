/*
 * Wraps AndroidVersions, and getAppRequiredVersion returns it inside BaseResponse.
 */
package com.lorlezo.mobile.zanli.data

data class AppVersion(val Android_versions: AndroidVersions)
