// Stand-in for the mod's core library: what the platform told it of itself.
package com.elnorix.morecosmetics.utils;

public class CompatibilityManager {

    public static String VERSION, INSTALLATION, PLATFORM;
    private static boolean onForge;

    public static void setOnForge(boolean onForge) {
        CompatibilityManager.onForge = onForge;
    }

    public static boolean isOnForge() {
        return onForge;
    }
}
