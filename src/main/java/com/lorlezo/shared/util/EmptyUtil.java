/*
 * Holds a static noOp method whose body does nothing when called.
 */
package com.lorlezo.shared.util;

public final class EmptyUtil {

   public static void noOp() {}
}
