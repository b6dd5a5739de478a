package com.elnorix.morecosmetics.backend.utils;

/**
 * Thrown when an installation or uninstallation step fails. The message is a
 * {@link com.elnorix.morecosmetics.installer.Lang} text shown to the user.
 */
public class InstallationException extends Exception {

    private static final long serialVersionUID = 1L;

    public InstallationException(String message, Throwable cause) {
        super(message, cause);
    }
}
