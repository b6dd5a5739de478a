package com.elnorix.morecosmetics.backend.utils;

import com.elnorix.morecosmetics.backend.framework.Framework;

/**
 * The online info read from {@link com.elnorix.morecosmetics.installer.Main#URL} with Gson.
 */
public class OnlineInfo {

    /**
     * The platforms that MoreCosmetics can be installed on, with their versions
     */
    public Framework[] frameworks;

    /**
     * Page to download the latest installer from
     */
    public String url;

    /**
     * Version of the latest installer
     */
    public int version;
}
