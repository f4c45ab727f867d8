package com.lorlezo.mobile.zanli;

import c5.e_2;

/**
 * Only e_2 and the shared i5.a_2; no view injectors are listed.
 */
public abstract class ViewComponentEntryBase implements e_2, i5.a_2 {}
