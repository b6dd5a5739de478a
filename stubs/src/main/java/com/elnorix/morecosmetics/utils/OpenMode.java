// Stand-in for the mod's core library: the ways its UI may be opened.
package com.elnorix.morecosmetics.utils;

public enum OpenMode {
    KEYBIND, BUTTON, BOTH;

    /**
     * The mode in force
     */
    public static OpenMode MODE = BOTH;

    /**
     * @return <code>true</code> if the UI opens only in this way
     */
    public static boolean openOnlyOn(OpenMode mode) {
        return MODE == mode;
    }
}
