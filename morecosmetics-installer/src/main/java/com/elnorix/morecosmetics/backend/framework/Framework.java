package com.elnorix.morecosmetics.backend.framework;

import com.elnorix.morecosmetics.backend.version.Version;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One platform of the online info, such as "Client" or "Forge", with its versions.
 */
public class Framework {

    private String name;

    /**
     * The versions that the online info lists for this platform
     */
    Version[] versions;

    /**
     * The entries shown for the current Minecraft folder, by display name, in list order.
     * Built by {@link FrameworkManager#initVersions(java.io.File)}.
     */
    transient Map<String, Version> mcVersions = new LinkedHashMap<>();

    public String getFrameworkName() {
        return name;
    }

    public List<String> getNames() {
        return new ArrayList<>(mcVersions.keySet());
    }

    public Version getVersion(String displayName) {
        return mcVersions.get(displayName);
    }

    public Map<String, Version> getMcVersions() {
        return mcVersions;
    }
}
