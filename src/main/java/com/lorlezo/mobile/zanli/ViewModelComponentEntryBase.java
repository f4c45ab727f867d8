package com.lorlezo.mobile.zanli;

/**
 * Only c5.g_2 and i5.a_2; no view model injectors are listed here.
 */
public abstract class ViewModelComponentEntryBase implements c5.g_2, i5.a_2 {}
