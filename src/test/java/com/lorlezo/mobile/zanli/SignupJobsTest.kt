/*
 * Drives the sign-up view models through their repositories against the Backend rule. Name checks
 * go to the main service, while regions, sign-up and conversion reports go to the zanli service.
 * Each job's result is awaited with settle() and then opened with ok() or failure().
 */
package com.lorlezo.mobile.zanli

import org.robolectric.RuntimeEnvironment
import com.lorlezo.mobile.zanli.repository.BDConvertRepository
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
import com.lorlezo.shared.repository.CheckUsernameRepository
import com.lorlezo.shared.viewmodel.CheckUsernameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-up form's jobs (user name check, region list, sign-up, conversion reports) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignupJobsTest {
    /**
     * Declared as a JUnit rule, so JUnit applies it around each test. The view models below are
     * lazy, so they are built only when a test first reads them, by which time the rule is active.
     */
    @get:Rule val backend = Backend()
    private val signup by lazy { SignupViewModel(SignupRepository(backend.zanli)) }
    private val names by lazy { CheckUsernameViewModel(CheckUsernameRepository(backend.main)) }
    private val convert by lazy { BDConvertViewModel(BDConvertRepository(backend.zanli)) }

    /**
     * Fixes every argument except name, birthday, region id and bind token. The "2", the empty
     * string, both nulls, "1" and the device id are the same in each sign-up call.
     */
    private fun signUp(name: String, birthday: String, cityId: Int, bindToken: String) =
        signup.signUp(name, "2", birthday, cityId, "", bindToken, null, null, "1", "device-1").settle()

    @Test
    fun signsUpWithACheckedNameAndARegionFromTheList() {
        names.checkUsername("小美").settle().ok()
        val guangdong = signup.getCities().settle().ok().data!!.first { it.name == "广东省" }
        val shenzhen = guangdong.cities!!.first { it.name == "深圳市" }
        // The bind token comes from verifying a mobile number on the backend first. The sign-up
        // response must carry a non-empty authorization token.
        val token = signUp("小美", "1996-06-06", shenzhen.id, backend.verifyMobile("13700000001")).ok().data!!.authorization_token
        assertTrue(!token.isNullOrEmpty())
        // The name was accepted before sign-up, but once sign-up has taken it, the same check must
        // fail with code 403003.
        assertEquals(403003, names.checkUsername("小美").settle().failure())
    }

    @Test
    fun everyProvinceOffersItsCities() {
        val provinces = signup.getCities().settle().ok().data!!
        assertTrue(provinces.size > 5)
        provinces.forEach { assertTrue(it.name, !it.cities.isNullOrEmpty()) }
        // Every province in the list needs at least one city, and the named province must have
        // exactly one city, id 110100.
        assertEquals(110100, provinces.first { it.name == "北京市" }.cities!!.single().id)
    }

    @Test
    fun conversionReportsAreRecordedOncePerCall() {
        val context = RuntimeEnvironment.getApplication()
        // Two identical calls must leave two records under "juliang", not one merged record, while
        // the GDT report is kept on its own under "gdt".
        convert.reportEvent(context, "android-1", "active").settle().ok()
        convert.reportEvent(context, "android-1", "active").settle().ok()
        convert.reportGDTEvent(context, "REGISTER").settle().ok()
        val juliang = backend.server.reports.of("juliang")
        assertEquals(2, juliang.size)
        assertEquals("active", juliang[0].event())
        assertEquals("android-1", juliang[0].androidId())
        assertEquals("REGISTER", backend.server.reports.of("gdt").single().event())
    }
}
