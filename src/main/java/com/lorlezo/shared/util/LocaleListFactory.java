/*
 * Wraps a Locale array in an android.os.LocaleList, building a new instance on each call.
 */
package com.lorlezo.shared.util;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {
   public static LocaleList toLocaleList(Locale[] locales) {
      LocaleList localeList = new LocaleList(locales);
      return localeList;
   }
}
