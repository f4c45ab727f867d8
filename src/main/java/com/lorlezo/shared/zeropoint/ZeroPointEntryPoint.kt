/*
 * Exposes the shared MainService through an entry-point interface.
 */
package com.lorlezo.shared.zeropoint

import com.lorlezo.shared.api.MainService

interface ZeroPointEntryPoint {
    fun mainService(): MainService
}
