/*
 * Declares an empty final class with no members beyond Java's implicit constructor.
 */
package com.lorlezo.shared;

public final class SharedStubH {
}
