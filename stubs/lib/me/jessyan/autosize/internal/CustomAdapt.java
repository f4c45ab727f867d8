// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal.CustomAdapt), not served from Maven Central: only
// the interface the base activities/fragments implement.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: adapt against the screen width; false: against the height. */
    boolean isBaseOnWidth();

    /** The design size in dp of the side chosen by isBaseOnWidth(). */
    float getSizeInDp();
}
