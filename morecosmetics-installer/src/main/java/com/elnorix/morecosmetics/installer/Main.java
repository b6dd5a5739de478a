package com.elnorix.morecosmetics.installer;

import com.elnorix.morecosmetics.backend.framework.Framework;
import com.elnorix.morecosmetics.backend.utils.OnlineInfo;
import com.elnorix.morecosmetics.backend.utils.Utils;
import com.elnorix.morecosmetics.installer.fx.FXApp;
import com.elnorix.morecosmetics.installer.swing.SwingApp;

/**
 * <p>
 * <b>Advanced mode:</b>
 * To trigger the advanced mode, start your Installer with the "--advanced" argument.
 * </p>
 */
public class Main {

    /**
     * Version of this installer, compared with the online version to detect updates.
     */
    public static final int VERSION = 2;

    /**
     * Title of the window
     */
    public static final  String TITLE = "MoreCosmetics Installer © Example Studio";

    /**
     * Online information link, set by the "morecosmetics.installer.url" system property.
     */
    public static final String URL = System.getProperty("morecosmetics.installer.url", "https://dl.vendor.example/installer/installer.json");

    /**
     * The online info to check for updates, platforms and versions.
     */
    public static OnlineInfo INFO;

    /**
     * Set in {@link #main(String[])} when the "--advanced" argument is given
     */
    public static boolean ADVANCED = false;


    public static void main(String[] args) {
        // Only the first argument is inspected, so "--advanced" must come first. With no arguments
        // the flag keeps its false default.
        if (args.length > 0) ADVANCED = args[0].equals("--advanced");

        try {
            INFO = Utils.readJson(URL, OnlineInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On any fetch or parse failure, the fallback has an empty framework list, so the UI
            // still opens with nothing to pick.
            INFO = new OnlineInfo();
            INFO.frameworks = new Framework[0];
            INFO.url = "https://vendor.example";
        }

        // Use the JavaFX UI if available, otherwise fall back to Swing
        try {
            // Probes for JavaFX on the classpath without loading the UI classes.
            Class.forName("javafx.application.Application");
            FXApp.main(args);
            // Without this return, the Swing window would also open after JavaFX exits.
            return;
        }
        catch (ClassNotFoundException ignored) {}

        SwingApp.main(args);
    }

    /**
     * @return <code>true</code> if there's an update to download.
     */
    public static boolean isUpdateAvailable() {
        // Needs INFO assigned by main first. A strict comparison means an equal online version
        // shows no update.
        return INFO.version > VERSION;
    }
}
