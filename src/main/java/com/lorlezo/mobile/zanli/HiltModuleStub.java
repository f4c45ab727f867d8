/*
 * Final, with no members beyond the implicit public no-argument constructor.
 */
package com.lorlezo.mobile.zanli;

public final class HiltModuleStub {
}
