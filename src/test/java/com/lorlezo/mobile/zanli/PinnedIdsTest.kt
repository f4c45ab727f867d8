package com.lorlezo.mobile.zanli

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every name of the committed R pieces that the table holds keeps its number, in R and in the linked apk. */
@RunWith(RobolectricTestRunner::class)
class PinnedIdsTest {
    @Test
    fun committedNumbersHold() {
        val res = RuntimeEnvironment.getApplication().resources
        val field = Regex("""public static int (\w+) = (0x[0-9a-fA-F]+|\d+);""")
        var checked = 0
        File("src/main/java/com/lorlezo").walk().filter { Regex("""R(\$\w+)?\.java""").matches(it.name) }.forEach { piece ->
            val text = piece.readText()
            val blocks = Regex("""R\$(\w+)\.java""").matchEntire(piece.name)?.let { listOf(it.groupValues[1] to text) }
                ?: Regex("""class (\w+) \{(.*?)\n    }""", RegexOption.DOT_MATCHES_ALL).findAll(text).map { it.groupValues[1] to it.groupValues[2] }.toList()
            for ((type, body) in blocks) {
                if (type == "styleable") continue
                val r = runCatching { Class.forName("com.lorlezo.mobile.zanli.R\$$type") }.getOrNull() ?: continue
                for (m in field.findAll(body)) {
                    val name = m.groupValues[1]
                    val generated = runCatching { r.getField(name).getInt(null) }.getOrNull() ?: continue
                    val number = m.groupValues[2].let { if (it.startsWith("0x")) it.substring(2).toLong(16).toInt() else it.toInt() }
                    assertEquals("$type/$name", number, generated)
                    assertEquals("$type/$name", name, res.getResourceEntryName(number).replace('.', '_'))
                    checked++
                }
            }
        }
        assertTrue("pinned names checked: $checked", checked > 200)
    }
}
