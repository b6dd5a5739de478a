package com.elnorix.morecosmetics.backend.version;

import com.elnorix.morecosmetics.backend.utils.InstallationException;
import com.elnorix.morecosmetics.backend.utils.Utils;
import com.elnorix.morecosmetics.installer.Lang;
import com.elnorix.morecosmetics.installer.Resources;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;

/**
 * Installs MoreCosmetics on an entry of a platform, and uninstalls it, in {@link Resources#MC_DIR}.
 */
public class VersionManager {

    private final LauncherSupport launcherSupport = new LauncherSupport();
    private boolean cleanUninstall;

    /**
     * Client: makes the copy "X-CM" of the installation X with the library and its launcher profile.
     * Other platforms: downloads the mod file into "mods".
     */
    public void install(Version version) throws InstallationException {
        try {
            if (version.hasVersionDir()) {
                File dir = version.getVersionDir();
                String name = dir.getName();
                File copy = version.getCopyDir();
                JsonObject json = Utils.readJsonFile(new File(dir, name + ".json"));
                json.addProperty("id", copy.getName());
                Utils.addIfNotExists(json.getAsJsonArray("libraries"), version.getLibrary(),
                        version.getLibrary().get("name").getAsString());
                FileUtils.writeStringToFile(new File(copy, copy.getName() + ".json"), json.toString(), StandardCharsets.UTF_8);
                File jar = new File(dir, name + ".jar");
                if (jar.exists()) FileUtils.copyFile(jar, new File(copy, copy.getName() + ".jar"));
                Utils.addProfileToLauncher(name, "MoreCosmetics " + name, name);
            } else {
                FileUtils.copyURLToFile(new URL(version.getUrl()), version.getModFile(Resources.MC_DIR));
            }
        } catch (IOException e) {
            throw new InstallationException(Lang.error, e);
        }
    }

    /**
     * Removes the copy and its launcher profile, or the mod file; with clean uninstall also the
     * MoreCosmetics data.
     */
    public void uninstall(Version version) throws InstallationException {
        try {
            if (version.hasVersionDir()) {
                FileUtils.deleteDirectory(version.getCopyDir());
                Utils.removeProfileFromLauncher(version.getCopyDir().getName());
            } else {
                Files.deleteIfExists(version.getModFile(Resources.MC_DIR).toPath());
            }
            if (cleanUninstall) FileUtils.deleteDirectory(new File(Resources.MC_DIR, "morecosmetics"));
        } catch (IOException e) {
            // Files that a running game holds can't be deleted
            throw new InstallationException(Lang.closed, e);
        }
    }

    public void setCleanUninstall(boolean cleanUninstall) {
        this.cleanUninstall = cleanUninstall;
    }

    public LauncherSupport getLauncherSupport() {
        return launcherSupport;
    }

    /**
     * Keeps the Minecraft launcher from writing its profiles back over the installer's edits.
     */
    public static class LauncherSupport {

        /**
         * Closes the Minecraft launcher.
         */
        public void check() {
            Utils.closeLauncher();
        }
    }
}
