/*
 * Declares an empty final class with no fields, methods, or behavior.
 */
package com.lorlezo.shared.ui.activity;

public final class ActivityStub {}
