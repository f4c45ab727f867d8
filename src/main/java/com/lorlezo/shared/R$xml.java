/*
 * Holds one static int ID, file_paths, in a class with no instances.
 */
package com.lorlezo.shared;

public final class R$xml {
    public static int file_paths = 2131951618;

    private R$xml() {
    }
}
