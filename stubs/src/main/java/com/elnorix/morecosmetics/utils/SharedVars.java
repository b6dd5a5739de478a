// Stand-in for the mod's core library: values shared with the renderer.
package com.elnorix.morecosmetics.utils;

public class SharedVars {
    public static float PARTIAL_TICKS;
}
