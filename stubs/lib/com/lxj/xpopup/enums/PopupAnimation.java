// Stand-in for XPopup (com.lxj.xpopup), not served from Maven Central: only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup enters; the stand-in shows every popup without animation. */
public enum PopupAnimation {
    NoAnimation
}
