/*
 * Declares an empty final class with no state and no behaviour of its own.
 */
package com.lorlezo.shared;

public final class SharedStubK {
}
