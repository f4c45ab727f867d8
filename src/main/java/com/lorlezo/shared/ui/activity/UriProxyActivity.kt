/*
 * Takes the URI of an incoming intent, rebuilds its path and query into a route, works out the
 * login state from a stored token, and forwards to a TheRouter destination. onCreate gathers these
 * inputs and gotoPage picks the target. The activity then finishes at once.
 */
package com.lorlezo.shared.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lorlezo.shared.router.Routers
import com.lorlezo.shared.service.ServiceManager
import com.lorlezo.shared.util.LOG
import com.lorlezo.shared.util.Preference
import com.therouter.TheRouter
import com.therouter.router.matchRouteMap

class UriProxyActivity : AppCompatActivity() {


    private fun gotoPage(pageUrl: String, isLogin: Boolean, deeplink: Boolean) {
        // A true af_deeplink replaces the incoming route with /home/proxy, so the path of the URI
        // is ignored.
        val gotoPage = if (deeplink) {
            "/home/proxy"
        } else {
            pageUrl
        }
        // Any route containing "signup" sends logged-in users to /home/proxy and everyone else to
        // /index.
        if (gotoPage.contains("signup")) {
            if (isLogin) {
                TheRouter.build("/home/proxy").navigation()
            } else {
                TheRouter.build("/index").navigation()
            }
        } else {
            if (gotoPage.isNotEmpty() || gotoPage == "/home/proxy") {
                // A page of the home is a fragment, which TheRouter does not open: the home opens at the tab and page
                // its route names.
                val page = matchRouteMap(gotoPage)?.takeIf { Fragment::class.java.isAssignableFrom(Class.forName(it.className)) }
                (if (page != null) TheRouter.build(Routers.MAIN).fillParams { it.putAll(page.getExtras()) } else TheRouter.build(gotoPage)).navigation()
            } else {
                // An empty route falls back to /home/proxy.
                TheRouter.build("/home/proxy").navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.I("123", "UriProxyActivity onCreate")
        val uri = intent.data
        // With no data URI there is no route to follow, so the activity just closes.
        if (uri == null) {
            finish()
            return
        } else {
            val path =uri.path
            val query = uri.query
            val afDeeplink = uri.getBooleanQueryParameter("af_deeplink", false)
            // A path of /survey with query a=1 gives /survey?a=1. A null path gives an empty
            // route.
            val afUri = if (path == null) {
                ""
            } else {
                if (query != null) {
                    "$path?$query"
                } else {
                    path
                }
            }
            val token = Preference.getString("x-authorization")
            // Logged in means x-authorization holds a non-null, non-empty value. The account
            // service is told this before navigation.
            val isLogin = !token.isNullOrEmpty()
            if (isLogin) {
                ServiceManager.getAccountService().notifyLoginSuccess(true)
            }
            gotoPage(afUri, isLogin, afDeeplink)
            // Finishing right after navigating takes this proxy off the back stack.
            finish()

        }
    }
}
