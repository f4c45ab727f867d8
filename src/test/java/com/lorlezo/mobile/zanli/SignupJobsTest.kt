package com.lorlezo.mobile.zanli

import org.robolectric.RuntimeEnvironment
import com.lorlezo.mobile.zanli.repository.BDConvertRepository
import com.lorlezo.mobile.zanli.repository.MobileIdentificationRepository
import com.lorlezo.mobile.zanli.repository.SignupRepository
import com.lorlezo.mobile.zanli.repository.ZLoginRepository
import com.lorlezo.mobile.zanli.viewmodel.BDConvertViewModel
import com.lorlezo.mobile.zanli.viewmodel.MobileIdentificationViewModel
import com.lorlezo.mobile.zanli.viewmodel.SignupViewModel
import com.lorlezo.mobile.zanli.viewmodel.ZLoginViewModel
import com.lorlezo.shared.repository.CheckUsernameRepository
import com.lorlezo.shared.viewmodel.CheckUsernameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 4: the sign-up form's jobs (user name check, region list, sign-up, conversion reports) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignupJobsTest {
    @get:Rule val backend = Backend()
    private val signup by lazy { SignupViewModel(SignupRepository(backend.zanli)) }
    private val names by lazy { CheckUsernameViewModel(CheckUsernameRepository(backend.main)) }
    private val convert by lazy { BDConvertViewModel(BDConvertRepository(backend.zanli)) }

    private fun verifyMobile(mobile: String): String {
        ZLoginViewModel(ZLoginRepository(backend.zanli)).sendMobileCode("", "SIGN_IN", mobile, "zh_CN", "device-1", "").settle().ok()
        val code = backend.server.accounts.lastCode(mobile)
        return MobileIdentificationViewModel(MobileIdentificationRepository(backend.zanli))
            .verifyCodeForMobileLogin(mobile, code, "", "").settle().ok().data!!.mobile_bind_token!!
    }

    private fun signUp(name: String, birthday: String, cityId: Int, bindToken: String) =
        signup.signUp(name, "2", birthday, cityId, "", bindToken, null, null, "1", "device-1").settle()

    @Test
    fun signsUpWithACheckedNameAndARegionFromTheList() {
        names.checkUsername("小美").settle().ok()
        val guangdong = signup.getCities().settle().ok().data!!.first { it.name == "广东省" }
        val shenzhen = guangdong.cities!!.first { it.name == "深圳市" }
        val token = signUp("小美", "1996-06-06", shenzhen.id, verifyMobile("13700000001")).ok().data!!.authorization_token
        assertTrue(!token.isNullOrEmpty())
        assertEquals(403003, names.checkUsername("小美").settle().failure())
    }

    @Test
    fun everyProvinceOffersItsCities() {
        val provinces = signup.getCities().settle().ok().data!!
        assertTrue(provinces.size > 5)
        provinces.forEach { assertTrue(it.name, !it.cities.isNullOrEmpty()) }
        assertEquals(110100, provinces.first { it.name == "北京市" }.cities!!.single().id)
    }

    @Test
    fun refusesAMissingFieldAnUnknownRegionAndABadName() {
        val bind = verifyMobile("13700000002")
        assertEquals(400000, signUp("小芳", "", 110100, bind).failure())
        // cityId 0 is what the form sends when the typed region matched no city.
        assertEquals(400000, signUp("小芳", "1990-02-02", 0, bind).failure())
        assertEquals(400000, names.checkUsername("芳").settle().failure())
        assertEquals(400000, names.checkUsername("一二三四五六七八九十一二三四五六七").settle().failure())
        // An emoji counts as one character, as in the form's own check.
        names.checkUsername("芳\uD83D\uDE00").settle().ok()
        signUp("小芳", "1990-02-02", 440300, bind).ok()
    }

    @Test
    fun conversionReportsAreRecordedOncePerCall() {
        val context = RuntimeEnvironment.getApplication()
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
