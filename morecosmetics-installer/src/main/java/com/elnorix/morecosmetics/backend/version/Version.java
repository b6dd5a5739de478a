package com.elnorix.morecosmetics.backend.version;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * One entry of a platform: a version that the online info lists, or for "Client" a local
 * installation whose base version it lists.
 */
public class Version {

    /**
     * Minecraft version, as the online info lists it
     */
    private String name;

    /**
     * Address of the mod file, for the platforms that install into "mods"
     */
    private String url;

    /**
     * Library entry added to the copy's json of a Client installation
     */
    private JsonObject library;

    /**
     * The Client installation's folder in "versions", <code>null</code> for other platforms
     */
    private transient File versionDir;

    /**
     * The name shown in the version list
     */
    private transient String versionName;

    /**
     * An entry for a Client installation, with the online info of its base version
     */
    public Version(Version info, File versionDir) {
        this.name = info.name;
        this.url = info.url;
        this.library = info.library;
        this.versionDir = versionDir;
    }

    public boolean hasVersionDir() {
        return versionDir != null;
    }

    public File getVersionDir() {
        return versionDir;
    }

    /**
     * @return the copy "X-CM" that the installer makes of the Client installation X
     */
    public File getCopyDir() {
        return new File(versionDir.getParentFile(), versionDir.getName() + "-CM");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return the name of the downloaded file, the last part of the URL
     */
    public String getFileName() {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * @return where the downloaded file lies in a Minecraft folder
     */
    public File getModFile(File mcDir) {
        return new File(new File(mcDir, "mods"), getFileName());
    }

    public JsonObject getLibrary() {
        return library;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
