package com.lorlezo.mobile.zanli;

import c5.d_2;

/**
 * No service injector is listed, only d_2 and the shared i5.a_2.
 */
public abstract class ServiceEntryPointBase implements d_2, i5.a_2 {}
