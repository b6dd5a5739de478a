// Stand-in for the mod's core library (the cosmetics renderer and its in-game UI): logs, and
// records that the UI opened.
package com.elnorix.morecosmetics;

public class MoreCosmetics {

    /**
     * How often the UI was opened
     */
    public static int uiOpened;

    public static void log(String line) {
        System.out.println("[MoreCosmetics] " + line);
    }

    public void openUI(boolean arg) {
        uiOpened++;
        log("UI opened (" + arg + ")");
    }
}
