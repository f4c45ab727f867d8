/*
 * Declares an empty final class with no fields, methods, or behavior.
 */
package com.lorlezo.shared.util;

public final class UtilSentinel {}
