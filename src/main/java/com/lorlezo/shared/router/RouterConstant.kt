/*
 * Holds the share route prefix and a web screen path derived from it.
 */
package com.lorlezo.shared.router

object RouterConstant {
    const val SHARE: String = "/share"

    class Share {
        companion object {
            const val WEB_ATY: String = "/share" + "/aty/web"
        }
    }
}
