/*
 * Wraps an Android context so its resources use the locale named by Config.locale.
 * attachBaseContext picks the path by API level: from API 25 a new configuration context is
 * created, below it the existing resources are updated in place. Both paths resolve the tag
 * through getLanguageLocale, which maps one of the eleven supported tags to a Locale or falls back
 * to the system locale.
 */
package com.lorlezo.shared.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import com.lorlezo.shared.Config
import java.util.HashMap
import java.util.Locale

object LanguageUtil {

    /**
     * Keys must match Config.locale exactly, case included. The Locale's language code can differ
     * from the key, as id-ID is stored with the code in.
     */
    private val supportLanguage = HashMap<String, Locale>(11).apply {
        put("en-HK", Locale("en", "HK", ""))
        put("zh-HK", Locale("zh", "HK", ""))
        put("id-ID", Locale("in", "ID", ""))
        put("en-MY", Locale("en", "MY", ""))
        put("ms-MY", Locale("ms", "MY", ""))
        put("en-PH", Locale("en", "PH", ""))
        put("en-SG", Locale("en", "SG", ""))
        put("zh-SG", Locale("zh", "SG", ""))
        put("zh-TW", Locale("zh", "TW", ""))
        put("th-TH", Locale("th", "TH", ""))
        put("vi-VN", Locale("vi", "VN", ""))
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createConfigurationContext(context: Context, language: String): Context {
        return context.resources.configuration.run {
            // The !! requires getLanguageLocale to return a non-null locale.
            setLocales(LocaleList(getLanguageLocale(language)!!))
            context.createConfigurationContext(this)
        }
    }

    /**
     * Example: zh-TW gives Locale zh_TW, while an unlisted tag such as fr-FR gives the system
     * locale.
     */
    private fun getLanguageLocale(language: String): Locale? {
       return if (supportLanguage.containsKey(language)) {
            supportLanguage[language]
        } else {
            getSystemLocal()
        }
    }

    /**
     * From API 24 this reads the first entry of the device's system locale list instead of the
     * process default.
     */
    private fun getSystemLocal(): Locale? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale.getDefault()
        }
    }

    /**
     * Only reached below API 25: API 24 sets the locales, older versions the locale, and both apply
     * the config through updateConfiguration. It always returns the same context.
     */
    private fun updateConfiguration(context: Context, language: String): Context {
        context.resources.run {
            val config = configuration
            val languageLocale = getLanguageLocale(language)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocales(LocaleList(languageLocale!!))
            } else {
                config.locale = languageLocale
            }
            updateConfiguration(config, displayMetrics)
        }
        return context
    }

    /**
     * From API 25 the returned context differs from the argument. Below that, the argument's own
     * resources are changed and it is returned.
     */
    fun attachBaseContext(context: Context): Context {
        val language = Config.locale
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, language)
        } else {
            updateConfiguration(context, language)
        }
    }
}
