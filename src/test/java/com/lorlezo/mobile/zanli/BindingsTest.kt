/*
 * Walks the compiled classes for every generated view binding under a databinding folder and turns
 * each file path into a class name. It then calls each binding's static inflate(LayoutInflater)
 * with an inflater themed by AppTheme.
 */
package com.lorlezo.mobile.zanli

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.lorlezo.shared.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every view binding the app builds inflates its layout: each view it binds is there, of the class it expects. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBuiltBindingInflates() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val bindings = File("target/classes").walk()
            .filter { it.path.contains("/databinding/") && it.name.endsWith("Binding.class") }
            .map { it.relativeTo(File("target/classes")).path.removeSuffix(".class").replace('/', '.') }.toList()
        // A floor on the count, so a walk that finds few or no bindings fails instead of passing
        // with nothing checked.
        assertTrue(bindings.size > 30)
        for (name in bindings) {
            val inflate = Class.forName(name).getMethod("inflate", LayoutInflater::class.java)
            // Reflection wraps the inflation error, so the cause is unwrapped and rethrown with
            // the binding's name as the message.
            assertNotNull(name, runCatching { inflate.invoke(null, inflater) }.getOrElse { throw AssertionError(name, it.cause ?: it) })
        }
    }
}
