/*
 * Declares an empty final class; only Java's implicit public constructor exists.
 */
package com.lorlezo.shared;

public final class SharedStubJ {
}
