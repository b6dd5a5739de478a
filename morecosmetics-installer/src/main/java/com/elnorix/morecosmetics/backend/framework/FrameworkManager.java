/*
 * Builds the list entries of each platform in Main.INFO for one Minecraft folder. "Client" scans
 * the installation folders under "versions" and pairs each one with the online version its base id
 * names. Every other platform takes its online versions as they are. When the copy folder or mod
 * file exists, the display name gets the installed mark; that name is stored in the Version and
 * used as the map key, so a lookup by the shown name finds the entry. initVersions has to run
 * before getFramework or getFrameworkNames return anything.
 */
package com.elnorix.morecosmetics.backend.framework;

import com.elnorix.morecosmetics.backend.utils.Utils;
import com.elnorix.morecosmetics.backend.version.Version;
import com.elnorix.morecosmetics.installer.Main;
import com.elnorix.morecosmetics.installer.Resources;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the entries of every platform for a Minecraft folder from {@link Main#INFO}.
 */
public class FrameworkManager {

    /**
     * Keyed by platform name in the order of Main.INFO.frameworks, for example Client then Forge.
     */
    private final Map<String, Framework> frameworks = new LinkedHashMap<>();

    /**
     * @return <code>false</code> if the folder has no "versions" folder; the entries built before stay.
     */
    public boolean initVersions(File mcDir) {
        File versionsDir = new File(mcDir, "versions");
        // Returns before the clear, so a refused folder leaves the previous entries in place.
        if (!versionsDir.isDirectory()) return false;

        // Cleared only after the folder is accepted, so a platform that has gone from Main.INFO
        // since the last call also disappears.
        frameworks.clear();
        for (Framework framework : Main.INFO.frameworks) {
            Map<String, Version> mcVersions = new LinkedHashMap<>();
            if ("Client".equals(framework.getFrameworkName())) {
                File[] dirs = versionsDir.listFiles(File::isDirectory);
                // Sorted by path, so "1.19.3" comes before "1.19.3-forge".
                Arrays.sort(dirs);
                for (File dir : dirs) {
                    // The copies made by the installer are not offered again
                    if (dir.getName().endsWith("-CM")) continue;
                    JsonObject json = readVersionJson(dir);
                    if (json == null) continue;
                    // A loader installation such as "1.19.3-forge" names its base in inheritsFrom.
                    // Other installations use their own id.
                    String base = (json.has("inheritsFrom") ? json.get("inheritsFrom") : json.get("id")).getAsString();
                    Version info = find(framework, base);
                    // Folders whose base version is not in the online info, such as "1.18.2", are
                    // not listed.
                    if (info == null) continue;
                    // Installations with a mod loader are only offered in advanced mode
                    if (!Main.ADVANCED && json.has("libraries")
                            && Utils.arrayContains(json.getAsJsonArray("libraries"), "forge", "fabric", "optifine")) continue;
                    // A new Version per folder, so each local installation carries its own folder
                    // and display name.
                    Version version = new Version(info, dir);
                    put(mcVersions, version, dir.getName(), version.getCopyDir().exists());
                }
            } else {
                for (Version version : framework.versions) {
                    // Online entries are marked once mods holds the file named after the last part
                    // of their URL.
                    put(mcVersions, version, version.getName(), version.getModFile(mcDir).exists());
                }
            }
            // The map is replaced, not merged, so entries whose folder is gone drop out.
            framework.mcVersions = mcVersions;
            frameworks.put(framework.getFrameworkName(), framework);
        }
        return true;
    }

    private static void put(Map<String, Version> mcVersions, Version version, String name, boolean installed) {
        // For example, "1.19.3" becomes "1.19.3" plus two spaces and the symbol. When two entries
        // share a display name, the later one replaces the earlier.
        String displayName = installed ? name + "  " + Resources.SYMBOL_INSTALLED : name;
        version.setVersionName(displayName);
        mcVersions.put(displayName, version);
    }

    /**
     * Returns the first version whose name matches exactly, or null.
     */
    private static Version find(Framework framework, String name) {
        for (Version version : framework.versions) {
            if (version.getName().equals(name)) return version;
        }
        return null;
    }

    /**
     * @return the installation's json, or <code>null</code> if the folder holds none that can be read.
     */
    private static JsonObject readVersionJson(File dir) {
        // The json file must be named after its folder, as in "1.19.3/1.19.3.json".
        File file = new File(dir, dir.getName() + ".json");
        if (!file.isFile()) return null;
        try {
            return Utils.readJsonFile(file);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<String> getFrameworkNames() {
        return new ArrayList<>(frameworks.keySet());
    }

    public Framework getFramework(String name) {
        return frameworks.get(name);
    }
}
