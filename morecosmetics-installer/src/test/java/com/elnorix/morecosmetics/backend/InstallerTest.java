/*
 * Runs FrameworkManager and VersionManager against a Minecraft folder built in a temporary
 * directory for each test. A JDK HttpServer on localhost serves two versions of the online info
 * and a mod file. Each test starts with one vanilla installation "1.19.3" that has a jar and a
 * launcher profile. Main.INFO, Main.ADVANCED and Resources.MC_DIR are set before the managers run,
 * because they read these statics. Tests check the list names with and without the installed mark,
 * the files and profiles that install and uninstall leave behind, and the error thrown by a failed
 * download.
 */
package com.elnorix.morecosmetics.backend;

import static org.junit.jupiter.api.Assertions.*;

import com.elnorix.morecosmetics.backend.framework.Framework;
import com.elnorix.morecosmetics.backend.framework.FrameworkManager;
import com.elnorix.morecosmetics.backend.utils.InstallationException;
import com.elnorix.morecosmetics.backend.utils.OnlineInfo;
import com.elnorix.morecosmetics.backend.utils.Utils;
import com.elnorix.morecosmetics.backend.version.VersionManager;
import com.elnorix.morecosmetics.installer.Lang;
import com.elnorix.morecosmetics.installer.Main;
import com.elnorix.morecosmetics.installer.Resources;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's jobs through the backend as the windows call it, on a Minecraft folder made in a
 * temporary directory, with the online info served on localhost.
 */
class InstallerTest {

    /**
     * The suffix FrameworkManager adds to the display name of an installed entry.
     */
    private static final String MARK = "  " + Resources.SYMBOL_INSTALLED;
    private static HttpServer server;
    private static String base;

    @TempDir
    Path mc;
    private FrameworkManager frameworks;
    private VersionManager versions;

    @BeforeAll
    static void serve() throws IOException {
        // Port 0 lets the system pick a free port. base is built from the port actually bound, so
        // the URLs in the info point back to this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String body = null;
            // Any other path, including /missing.jar, keeps a null body and gets a 404.
            switch (exchange.getRequestURI().getPath()) {
                case "/installer.json": body = info(2); break;
                case "/newer.json": body = info(3); break;
                case "/mod.jar": body = "mod bytes"; break;
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked one.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /**
     * Forge 1.19.2 points to /missing.jar so its download fails. The info's version number is 2 at
     * installer.json and 3 at newer.json.
     */
    private static String info(int version) {
        return "{\"version\":" + version + ",\"url\":\"" + base + "/\",\"frameworks\":["
                + "{\"name\":\"Client\",\"versions\":[{\"name\":\"1.19.3\",\"library\":{\"name\":\"com.elnorix:morecosmetics:1.19.3\"}}]},"
                + "{\"name\":\"Forge\",\"versions\":[{\"name\":\"1.19.3\",\"url\":\"" + base + "/mod.jar\"},"
                + "{\"name\":\"1.19.2\",\"url\":\"" + base + "/missing.jar\"}]}]}";
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @BeforeEach
    void setUp() throws IOException {
        // Read over HTTP with Gson on every test, because the update test replaces Main.INFO.
        Main.INFO = Utils.readJson(base + "/installer.json", OnlineInfo.class);
        // Reset here because one test switches advanced mode on.
        Main.ADVANCED = false;
        // The only library is a logging one, so the installation is not filtered out as a mod
        // loader.
        installation("1.19.3", "{\"id\":\"1.19.3\",\"libraries\":[{\"name\":\"com.mojang:logging:1.1.1\"}]}");
        Files.writeString(mc.resolve("versions/1.19.3/1.19.3.jar"), "game");
        // The vanilla profile's gameDir "/games" is what the client install test expects to find
        // on the copy's profile.
        Files.writeString(mc.resolve("launcher_profiles.json"),
                "{\"profiles\":{\"vanilla\":{\"lastVersionId\":\"1.19.3\",\"name\":\"Vanilla\",\"gameDir\":\"/games\"}},\"version\":3}");
        // Must be set before the managers run, since VersionManager resolves "mods" and the data
        // folder from it at call time.
        Resources.MC_DIR = mc.toFile();
        frameworks = new FrameworkManager();
        versions = new VersionManager();
        assertTrue(frameworks.initVersions(mc.toFile()));
    }

    /**
     * The folder and its json share the name, as readVersionJson requires.
     */
    private void installation(String name, String json) throws IOException {
        Files.createDirectories(mc.resolve("versions/" + name));
        Files.writeString(mc.resolve("versions/" + name + "/" + name + ".json"), json);
    }

    private List<String> names(String framework) {
        // Rebuilds first, so the names reflect files changed since the last build.
        assertTrue(frameworks.initVersions(mc.toFile()));
        return frameworks.getFramework(framework).getNames();
    }

    private JsonObject profiles() throws IOException {
        return JsonParser.parseString(Files.readString(mc.resolve("launcher_profiles.json"))).getAsJsonObject()
                .getAsJsonObject("profiles");
    }

    @Test
    void folderWithoutVersionsIsRefused(@TempDir Path other) {
        FrameworkManager fresh = new FrameworkManager();
        assertFalse(fresh.initVersions(other.toFile()));
        // A manager that has only seen a refused folder has no platforms at all.
        assertTrue(fresh.getFrameworkNames().isEmpty());
        assertTrue(fresh.initVersions(mc.toFile()));
        assertEquals(List.of("Client", "Forge"), fresh.getFrameworkNames());
        // A refused folder keeps what the accepted one built
        assertFalse(frameworks.initVersions(other.toFile()));
        assertEquals(List.of("1.19.3"), frameworks.getFramework("Client").getNames());
    }

    @Test
    void clientListsSupportedInstallationsAndModLoadersOnlyInAdvancedMode() throws IOException {
        // "1.19.3-forge" inherits a listed base but carries a forge library. "1.18.2" has no
        // online entry. "1.19.3-CM" is a copy, and its presence marks "1.19.3" as installed.
        installation("1.19.3-forge", "{\"id\":\"1.19.3-forge\",\"inheritsFrom\":\"1.19.3\","
                + "\"libraries\":[{\"name\":\"net.minecraftforge:forge:44.1.0\"}]}");
        installation("1.18.2", "{\"id\":\"1.18.2\",\"libraries\":[]}");
        installation("1.19.3-CM", "{\"id\":\"1.19.3-CM\",\"libraries\":[]}");

        assertEquals(List.of("1.19.3" + MARK), names("Client"));
        Main.ADVANCED = true;
        // The forge entry has no "-CM" copy, so it stays unmarked.
        assertEquals(List.of("1.19.3" + MARK, "1.19.3-forge"), names("Client"));
        // Forge entries keep their online order, and neither file is in mods yet.
        assertEquals(List.of("1.19.3", "1.19.2"), names("Forge"));
    }

    @Test
    void clientInstallMakesCopyAndProfileAndUninstallRemovesThem() throws Exception {
        Framework client = frameworks.getFramework("Client");
        assertTrue(client.getVersion("1.19.3").hasVersionDir());
        versions.install(client.getVersion("1.19.3"));

        JsonObject json = JsonParser.parseString(Files.readString(mc.resolve("versions/1.19.3-CM/1.19.3-CM.json"))).getAsJsonObject();
        assertEquals("1.19.3-CM", json.get("id").getAsString());
        assertEquals("com.elnorix:morecosmetics:1.19.3",
                json.getAsJsonArray("libraries").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("game", Files.readString(mc.resolve("versions/1.19.3-CM/1.19.3-CM.jar")));
        // The test expects the profile keyed by the copy's name, with the vanilla profile's game
        // folder.
        JsonObject profile = profiles().getAsJsonObject("1.19.3-CM");
        assertEquals("1.19.3-CM", profile.get("lastVersionId").getAsString());
        assertEquals("/games", profile.get("gameDir").getAsString());
        // The default icon, the MoreCosmetics logo, is a PNG that can be read
        assertNotNull(Utils.decodeToImage(profile.get("icon").getAsString()));
        assertEquals(List.of("1.19.3" + MARK), names("Client"));

        // Installing again adds the library only once
        versions.install(client.getVersion("1.19.3" + MARK));
        json = JsonParser.parseString(Files.readString(mc.resolve("versions/1.19.3-CM/1.19.3-CM.json"))).getAsJsonObject();
        // The copy's json is rewritten from the installation's own json, so it still holds exactly
        // two libraries.
        assertEquals(2, json.getAsJsonArray("libraries").size());

        versions.uninstall(frameworks.getFramework("Client").getVersion("1.19.3" + MARK));
        assertFalse(Files.exists(mc.resolve("versions/1.19.3-CM")));
        assertFalse(profiles().has("1.19.3-CM"));
        // Uninstall removes only the copy's profile.
        assertTrue(profiles().has("vanilla"));
        assertEquals(List.of("1.19.3"), names("Client"));
    }

    @Test
    void forgeInstallDownloadsIntoModsAndUninstallRemovesIt() throws Exception {
        Framework forge = frameworks.getFramework("Forge");
        assertFalse(forge.getVersion("1.19.3").hasVersionDir());
        versions.install(forge.getVersion("1.19.3"));
        // The saved file takes the last part of the URL as its name, "mod.jar".
        assertEquals("mod bytes", Files.readString(mc.resolve("mods/mod.jar")));
        assertEquals(List.of("1.19.3" + MARK, "1.19.2"), names("Forge"));

        versions.uninstall(frameworks.getFramework("Forge").getVersion("1.19.3" + MARK));
        assertFalse(Files.exists(mc.resolve("mods/mod.jar")));
        assertEquals(List.of("1.19.3", "1.19.2"), names("Forge"));
    }

    @Test
    void cleanUninstallAlsoDeletesTheData() throws Exception {
        File data = mc.resolve("morecosmetics").toFile();
        Framework forge = frameworks.getFramework("Forge");
        assertTrue(data.mkdir());
        versions.install(forge.getVersion("1.19.3"));
        // cleanUninstall is false until set, so the data folder survives the first uninstall.
        versions.uninstall(forge.getVersion("1.19.3"));
        assertTrue(data.exists());

        versions.install(forge.getVersion("1.19.3"));
        versions.setCleanUninstall(true);
        versions.uninstall(forge.getVersion("1.19.3"));
        assertFalse(data.exists());
        assertFalse(Files.exists(mc.resolve("mods/mod.jar")));
    }

    @Test
    void failingDownloadThrowsInstallationException() {
        // /missing.jar answers 404, and the IOException from the download is wrapped with
        // Lang.error.
        InstallationException e = assertThrows(InstallationException.class,
                () -> versions.install(frameworks.getFramework("Forge").getVersion("1.19.2")));
        assertEquals(Lang.error, e.getMessage());
        assertFalse(Files.exists(mc.resolve("mods/missing.jar")));
    }

    @Test
    void newerOnlineVersionIsAnUpdate() throws IOException {
        // The info from installer.json (version 2) is not an update, but the one from newer.json
        // (version 3) is.
        assertFalse(Main.isUpdateAvailable());
        Main.INFO = Utils.readJson(base + "/newer.json", OnlineInfo.class);
        assertTrue(Main.isUpdateAvailable());
    }
}
