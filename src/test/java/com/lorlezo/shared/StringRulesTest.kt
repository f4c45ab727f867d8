/*
 * Checks the string rules from shared/util directly: password strength, user name length, mobile
 * and email patterns, allowed characters, UTC parsing and plusSeconds.
 */
package com.lorlezo.shared

import com.lorlezo.shared.util.TimeUtils
import com.lorlezo.shared.util.invalidUsername
import com.lorlezo.shared.util.isEmail
import com.lorlezo.shared.util.isMobile
import com.lorlezo.shared.util.isValidPassword
import com.lorlezo.shared.util.plusSeconds
import com.lorlezo.shared.util.validCharacters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The input rules of shared/util that sign-up, sign-in and the password forms rest on. */
@RunWith(RobolectricTestRunner::class)
class StringRulesTest {
    @Test
    fun passwordNeedsDigitLowerUpperLengthAndNoFourInARow() {
        assertTrue("Abcdef12".isValidPassword())
        // Starting from the valid Abcdef12, the failing cases lack upper case, lack lower case,
        // lack a digit, are seven characters long, repeat 1 four times, or have a CJK character
        // appended.
        assertFalse("abcdef12".isValidPassword())
        assertFalse("ABCDEF12".isValidPassword())
        assertFalse("Abcdefgh".isValidPassword())
        assertFalse("Abc1234".isValidPassword())
        assertFalse("Abc11112".isValidPassword())
        assertFalse("Abcdef12密".isValidPassword())
    }

    @Test
    fun usernameCountsAnEmojiOnceWithinTwoToSixteen() {
        assertFalse("小明".invalidUsername())
        assertTrue("明".invalidUsername())
        // The emoji is a surrogate pair counted once, so "a" plus the emoji has length 2 and is
        // valid, while 17 letters exceeds 16.
        assertFalse("a\uD83D\uDE00".invalidUsername())
        assertTrue("a".repeat(17).invalidUsername())
    }

    @Test
    fun mobileEmailAndCharacterChecks() {
        assertTrue("13800000000".isMobile("^1\\d{10}$"))
        // An empty string fails isMobile even with ".*" but passes validCharacters.
        assertFalse("".isMobile(".*"))
        assertTrue("a.b@example.com".isEmail())
        assertFalse("a@b@example.com".isEmail())
        assertTrue("".validCharacters("0-9"))
        assertFalse("12a".validCharacters("0-9"))
    }

    @Test
    fun utcParsingTakesMicrosecondsAndFallsBackToZero() {
        // Six fraction digits are cut to milliseconds, so .123456 gives 123. A space-separated
        // time with no zone gives the same instant as UTC. Unparseable input gives null, and
        // plusSeconds returns 0 for it.
        assertEquals(1_700_000_000_123L, TimeUtils.parseUTCToDate("2023-11-14T22:13:20.123456Z")!!.time)
        assertEquals(1_700_000_000_000L, TimeUtils.parseUTCToDate("2023-11-14 22:13:20")!!.time)
        assertNull(TimeUtils.parseUTCToDate("not a date"))
        assertEquals(1_700_000_060_000L, "2023-11-14T22:13:20Z".plusSeconds(60))
        assertEquals(0L, "not a date".plusSeconds(60))
    }
}
