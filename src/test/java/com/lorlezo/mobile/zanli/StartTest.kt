/*
 * Launches the splash activity with Robolectric and checks which activity it starts next, chosen
 * by whether a token is saved under x-authorization, and that the splash finishes in both cases.
 * Preferences are cleared after each test, so a token saved by one test cannot reroute the next.
 */
package com.lorlezo.mobile.zanli

import com.lorlezo.mobile.zanli.ui.activity.SignupActivity
import com.lorlezo.mobile.zanli.ui.activity.SplashActivity
import com.lorlezo.shared.util.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher decides between the welcome screen and home, as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After fun clear() = Preference.clearData()

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun signedOutOpensTheWelcomeScreen() {
        val splash = launch()
        assertEquals(SignupActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signedInOpensHomeThroughTheAccountService() {
        Preference.put("x-authorization", "token")
        val splash = launch()
        // Here the next activity is read from the application's shadow, not the splash activity's
        // shadow as in the signed-out case; the assertion relies on this start being recorded
        // there.
        val home = shadowOf(splash.application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
