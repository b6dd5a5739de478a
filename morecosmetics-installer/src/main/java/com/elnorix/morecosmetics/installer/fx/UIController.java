/*
 * Drives the installer window. The constructor loads frameworks from the default game folder, and
 * initialize fills the two lists and wires their handlers. Picking a framework fills the version
 * list, and picking a version sets the button label. The button installs or uninstalls through
 * VersionManager after a confirmation dialog. A version counts as installed when its display name
 * ends in Resources.SYMBOL_INSTALLED; that suffix sets the cell style, the button label and which
 * action runs. The folder can be changed with the chooser or the text field, and validateFolder
 * checks both.
 */
package com.elnorix.morecosmetics.installer.fx;

import com.elnorix.morecosmetics.backend.framework.Framework;
import com.elnorix.morecosmetics.backend.framework.FrameworkManager;
import com.elnorix.morecosmetics.backend.utils.InstallationException;
import com.elnorix.morecosmetics.backend.utils.Utils;
import com.elnorix.morecosmetics.backend.version.Version;
import com.elnorix.morecosmetics.backend.version.VersionManager;
import com.elnorix.morecosmetics.installer.Lang;
import com.elnorix.morecosmetics.installer.Main;
import com.elnorix.morecosmetics.installer.Resources;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

public class UIController implements Initializable {
    /**
     * lock stops the install handler from running twice at once; mcDirFound records whether the
     * default folder loaded.
     */
    private boolean lock, mcDirFound;
    private VersionManager versionManager;
    private FrameworkManager frameworkManager;
    private ObservableList<String> frameworks =
            FXCollections.observableArrayList();
    private ObservableList<String> versions =
            FXCollections.observableArrayList();
    /**
     * Set by FXApp.start once the window is shown, and used as the owner of the directory chooser.
     */
    protected static Stage stage;
    @FXML
    private Button installButton, pathButton;
    @FXML
    private TextField pathField;
    @FXML
    private ListView<String> frameworkList, versionList;

    public UIController() {
        this.versionManager = new VersionManager();
        this.frameworkManager = new FrameworkManager();
        this.mcDirFound = frameworkManager.initVersions(Resources.MC_DIR);
        if (this.mcDirFound) {
            this.versionManager.getLauncherSupport().check();
        }
    }


    @Override
    public void initialize(URL location, ResourceBundle resources) {
        pathField.setText(Resources.MC_DIR.getAbsolutePath());
        frameworkList.setItems(frameworks);
        versionList.setItems(versions);
        frameworks.addAll(frameworkManager.getFrameworkNames());
        frameworkList.setOnMouseClicked(event -> this.updateClientVersions());
        // Cells are reused for other items, so the "installed" class is removed when a cell gets
        // an unmarked or empty item. The contains check stops the class from being added twice.
        versionList.setCellFactory(list -> new ListCell<String>() {
            @Override
            protected void updateItem(String item, boolean empty) {
                super.updateItem(item, empty);
                // Empty cells have a null item, so the empty test has to come first.
                if (!empty && item.endsWith(Resources.SYMBOL_INSTALLED)) {
                    if (!getStyleClass().contains("installed")) {
                        getStyleClass().add("installed");
                    }
                } else {
                    getStyleClass().remove("installed");
                }
                setText(item);
            }
        });
        versionList.setOnMouseClicked(event -> {
            String version =
                    versionList.getSelectionModel().getSelectedItem();
            // With no selection the label is left as it was.
            if (version != null) installButton.setText(
                    version.endsWith(Resources.SYMBOL_INSTALLED) ? "Uninstall" :
                            "Install");
        });

        pathButton.setOnAction(event -> {
            DirectoryChooser chooser = new DirectoryChooser();
            chooser.setTitle(Lang.selectFolder);
            chooser.setInitialDirectory(Resources.MC_DIR);
            File selectedDirectory = chooser.showDialog(stage);
            if (selectedDirectory != null) {
                validateFolder(selectedDirectory);
            }
        });
        pathField.setOnAction(event -> {
            String path = pathField.getText();
            if (path != null && !path.isEmpty()) {
                validateFolder(new File(path.trim()));
            }

        });
        installButton.setOnAction(event -> {
            // Blocks a second run while one is in progress. It is reset before each early return
            // and in the finally block, also when the run throws.
            if (lock) return;
            String frameworkName =
                    frameworkList.getSelectionModel().getSelectedItem();
            String version =
                    versionList.getSelectionModel().getSelectedItem();
            if (frameworkName != null && version != null) {
                lock = true;
                try {
                    Framework framework =
                            frameworkManager.getFramework(frameworkName);
                    // The row index is read before the entry is renamed, so the same row can be
                    // replaced below.
                    int index = versions.indexOf(version);
                    Version ver = framework.getVersion(version);
                    String versionName = null, buttonTitle = null;
                    boolean client = ver.hasVersionDir();
                    if (version.endsWith(Resources.SYMBOL_INSTALLED)) {
                        // strip the two spaces and the check mark
                        versionName = version.substring(0,
                                version.length() - 3);
                        if (!confirmUninstall(versionName)) {
                            lock = false;
                            return;
                        }
                        versionManager.uninstall(ver);
                        buttonTitle = "Install";
                        Alerts.showInfo(Lang.uninstalled);
                    } else {
                        // When the version has no version directory, the framework name and a
                        // space are put before the version text shown in the dialog.
                        if (!confirmInstallation((!client ?
                                        (framework.getFrameworkName() + " ") : "") + version,
                                client)) {
                            lock = false;
                            return;
                        }
                        System.out.println(
                                "[INSTALLER] Installing on " + version + " for " + frameworkName);
                        versionManager.install(ver);
                        versionName = version + "  " + Resources.SYMBOL_INSTALLED;
                        buttonTitle = "Uninstall";
                        Alerts.showInfo(Lang.installed);
                        // A successful install ends the process here, so the renaming below only
                        // runs after an uninstall.
                        System.exit(0);
                    }
                    if (client) {
                        versions.set(index, versionName);
                        // The framework's version map is re-keyed to the new display name, so
                        // later lookups match the list row.
                        Version newVersion = framework.getMcVersions().remove(version);
                        newVersion.setVersionName(versionName);
                        framework.getMcVersions().put(versionName, newVersion);
                        installButton.setText(buttonTitle);
                    }
                } catch (InstallationException e) {
                    e.printStackTrace();
                    Alerts.showWarning(e.getMessage());
                } finally {
                    lock = false;
                }
                return;
            }
            Alerts.showWarning(Lang.incompleteSelection);

        });
        boolean update = Main.isUpdateAvailable();
        if (update || !mcDirFound) {
            // Deferred so the dialogs come after the window is shown. With an update pending, the
            // process exits after the browser opens, so the folder warning appears only when there
            // is no update.
            Platform.runLater(() -> {
                if (update) {
                    Alerts.showWarning(Lang.updateAvailable);
                    Utils.openBrowser(Main.INFO.url);
                    System.exit(0);
                }
                if (!mcDirFound) {
                    Alerts.showWarning(Lang.selectFolder);
                }
            });
        }
    }


    private void updateClientVersions() {
        // The list is cleared first, so with no framework selected it stays empty.
        versions.clear();
        String name = frameworkList.getSelectionModel().getSelectedItem();
        if (name != null) {
            versions.addAll(frameworkManager.getFramework(name).getNames());
        }
    }


    private boolean confirmUninstall(String version) {
        String msg = String.format(Lang.confirmUninstall, version);
        // The box starts unticked in each dialog, and only ticking it sets the flag again.
        versionManager.setCleanUninstall(false);
        Optional<ButtonType> result =
                Alerts.showAlert(msg, Alert.AlertType.CONFIRMATION, null,
                        Alerts.getCheckBox(Lang.deleteAll,
                                versionManager::setCleanUninstall));
        // Closing the dialog without a button gives an empty result, which counts as a refusal.
        return result.isPresent() && result.get() == ButtonType.OK;
    }

    private boolean confirmInstallation(String version, boolean client) {
        // Segments are split on "|". Any segment containing "http" must be "label~url", and it
        // becomes a Hyperlink showing the label that opens the url. Every other segment becomes
        // plain Text.
        String[] lines = Lang.confirmInstall.split("\\|");
        ArrayList<Node> nodes = new ArrayList<>();
        for (String line : lines) {
            if (line.contains("http")) {
                String[] part = line.split("~");
                Hyperlink link = new Hyperlink(part[0]);
                link.setOnAction(event -> Utils.openBrowser(part[1]));
                nodes.add(link);
            } else nodes.add(new Text(line));
        }
        String msg =
                String.format(Lang.installation, version) + (client ? "\n" +
                        Lang.versionCopy : "");
        Optional<ButtonType> result = Alerts
                .showAlert(msg, Alert.AlertType.CONFIRMATION, Lang.accept, null,
                        nodes.toArray(new Node[0]));
        return result.isPresent() && result.get() == ButtonType.OK;
    }

    private void validateFolder(File selectedDirectory) {
        if (!frameworkManager.initVersions(selectedDirectory)) {
            Alerts.showWarning(Lang.invalidFolder);
            // If the default folder has no versions subfolder, the field keeps the rejected path.
            if (new File(Resources.MC_DIR, "versions").exists()) {
                this.pathField.setText(Resources.MC_DIR.getAbsolutePath());
            }
        } else {
            Resources.MC_DIR = selectedDirectory;
            this.pathField.setText(selectedDirectory.getAbsolutePath());
            // The old selection may no longer exist in the new folder, so it is cleared.
            versionList.getSelectionModel().clearSelection();
            // The framework names are loaded only if the startup folder gave none. The versions
            // of every framework are rebuilt for the new folder, so the list is reloaded.
            if (frameworks.size() == 0) {
                frameworks.addAll(frameworkManager.getFrameworkNames());
            }
            this.updateClientVersions();
        }
    }
}
