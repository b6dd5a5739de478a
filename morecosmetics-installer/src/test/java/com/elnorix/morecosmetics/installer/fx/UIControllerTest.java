/*
 * Loads the installer window from ui.fxml on a headless JavaFX toolkit and drives the uninstall of
 * an installed Forge entry through its dialogs. Main.INFO is built in memory with one Forge
 * version, and the temporary Minecraft folder already holds that version's mod file, so the entry
 * shows as installed. All UI work runs on the FX thread through runLater. The test thread waits on
 * a CompletableFuture that also carries back any failure. Each dialog is answered by a task queued
 * before the button fires, which runs once the dialog is open.
 */
package com.elnorix.morecosmetics.installer.fx;

import static org.junit.jupiter.api.Assertions.*;

import com.elnorix.morecosmetics.backend.utils.OnlineInfo;
import com.elnorix.morecosmetics.installer.Main;
import com.elnorix.morecosmetics.installer.Resources;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The JavaFX window's jobs through the window that ui.fxml builds, on a headless toolkit.
 */
class UIControllerTest {

    @BeforeAll
    static void startToolkit() throws InterruptedException {
        // These properties must be set before Platform.startup to select Monocle's headless mode
        // with software rendering.
        System.setProperty("glass.platform", "Monocle");
        System.setProperty("monocle.platform", "Headless");
        System.setProperty("prism.order", "sw");
        CountDownLatch started = new CountDownLatch(1);
        // The toolkit can be started only once per JVM, so startup is in BeforeAll, and the latch
        // waits until it is running.
        Platform.startup(started::countDown);
        assertTrue(started.await(30, TimeUnit.SECONDS));
    }

    /**
     * Answers the next dialog that shows: ticks its box if asked, then presses the button.
     */
    private static void answer(boolean tick, ButtonType button) {
        Platform.runLater(() -> {
            // Searches every open window for a node with the dialog-pane style class.
            DialogPane pane = (DialogPane) Window.getWindows().stream()
                    .map(window -> window.getScene().getRoot().lookup(".dialog-pane"))
                    .filter(node -> node != null).findFirst().orElse(null);
            if (pane == null) {
                // The dialog is not showing yet, so the task requeues itself and keeps polling
                // until one appears.
                answer(tick, button);
                return;
            }
            // Firing the check box toggles it, which ticks a box that starts unticked.
            if (tick) ((CheckBox) pane.lookup(".check-box")).fire();
            ((Button) pane.lookupButton(button)).fire();
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void uninstallDeletesTheDataOnlyWhenItsOwnDialogHasTheBoxTicked(@TempDir Path mc) throws Exception {
        // The URL is never fetched here, since this test only removes the existing file.
        Main.INFO = new Gson().fromJson("{\"version\":2,\"url\":\"\",\"frameworks\":[{\"name\":\"Forge\","
                + "\"versions\":[{\"name\":\"1.19.3\",\"url\":\"http://127.0.0.1/mod.jar\"}]}]}", OnlineInfo.class);
        // Without a "versions" folder, initVersions would refuse the directory.
        Files.createDirectories(mc.resolve("versions"));
        // The data folder is created so that its survival shows a clean uninstall did not happen.
        Files.createDirectories(mc.resolve("morecosmetics"));
        Files.createDirectories(mc.resolve("mods"));
        Files.writeString(mc.resolve("mods/mod.jar"), "mod");
        Resources.MC_DIR = mc.toFile();

        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                ClassLoader cl = getClass().getClassLoader();
                Resources.ICON = new Image(cl.getResourceAsStream(Resources.ICON_PATH));
                FXMLLoader loader = new FXMLLoader(cl.getResource(Resources.FXML_PATH));
                loader.load();
                // Controls are looked up by fx:id in the loader's namespace.
                ListView<String> frameworkList = (ListView<String>) loader.getNamespace().get("frameworkList");
                ListView<String> versionList = (ListView<String>) loader.getNamespace().get("versionList");
                Button installButton = (Button) loader.getNamespace().get("installButton");
                frameworkList.getSelectionModel().select("Forge");
                // The click handler is called directly with a null event, to build the version
                // list for the selected platform.
                frameworkList.getOnMouseClicked().handle(null);
                versionList.getSelectionModel().select(0);

                // Ticked, then cancelled: nothing is removed
                answer(true, ButtonType.CANCEL);
                installButton.fire();
                assertTrue(Files.exists(mc.resolve("mods/mod.jar")));

                // Confirmed with the box left unticked, then the info closed
                answer(false, ButtonType.OK);
                answer(false, ButtonType.OK);
                installButton.fire();
                assertFalse(Files.exists(mc.resolve("mods/mod.jar")));
                // The box was left unticked, so the data folder stays.
                assertTrue(Files.exists(mc.resolve("morecosmetics")));
                done.complete(null);
            } catch (Throwable e) {
                done.completeExceptionally(e);
            }
        });
        // Fails the test if the FX task has not finished within 60 seconds, and rethrows any
        // failure it recorded.
        done.get(60, TimeUnit.SECONDS);
    }
}
