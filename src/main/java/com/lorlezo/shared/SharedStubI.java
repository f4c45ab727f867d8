/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package com.lorlezo.shared;

public final class SharedStubI {
}
