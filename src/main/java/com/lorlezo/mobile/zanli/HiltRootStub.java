/*
 * Like the module stub, final with only the implicit public constructor.
 */
package com.lorlezo.mobile.zanli;

public final class HiltRootStub {
}
