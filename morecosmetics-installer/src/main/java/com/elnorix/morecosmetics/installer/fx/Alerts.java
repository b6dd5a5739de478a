/*
 * Builds and shows modal JavaFX alerts with the installer title, the shared stylesheet and the
 * window icon from Resources.ICON. The short methods all go through the full showAlert. That
 * method can swap in a custom dialog pane, relabel the OK button and replace the content with a
 * TextFlow of nodes. It then blocks until the dialog closes and returns the pressed button.
 */
package com.elnorix.morecosmetics.installer.fx;

import com.elnorix.morecosmetics.installer.Resources;

import java.util.Optional;
import java.util.function.Consumer;

import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

public class Alerts {

    public static void showInfo(String message) {
        showAlert(message, Alert.AlertType.INFORMATION);

    }

    public static void showWarning(String message) {
        showAlert(message, Alert.AlertType.WARNING);

    }

    public static void showError(String message) {
        showAlert(message, Alert.AlertType.ERROR);

    }

    public static Optional<ButtonType> showAlert(String message,
                                                 Alert.AlertType type) {
        // No nodes are passed, so the varargs array is empty rather than null; the content becomes
        // an empty TextFlow and only the header shows the message.
        return showAlert(message, type, null, null);

    }

    public static Optional<ButtonType> showAlert(String message,
                                                 Alert.AlertType type,
                                                 String okButton,
                                                 DialogPane customPane, Node... nodes) {
        Alert alert = new Alert(type);
        alert.setTitle("MoreCosmetics Installer \u00a9 Sample Works");
        if (customPane != null) {
            // The button types and graphic are read from the default pane before it is replaced,
            // then copied onto the custom pane.
            ObservableList<ButtonType> list = alert.getButtonTypes();
            Node graphic = alert.getGraphic();
            alert.setDialogPane(customPane);
            alert.getDialogPane().getButtonTypes().addAll(list);
            // A DialogPane creates its details button only when it has expandable content, so an
            // empty Group brings up that slot without adding any visible content.
            alert.getDialogPane().setExpandableContent(new Group());
            alert.getDialogPane().setExpanded(false);
            alert.getDialogPane().setGraphic(graphic);
        }
        alert.getDialogPane().getStylesheets().add(Resources.STYLESHEET_PATH);
        ((Stage) alert.getDialogPane().getScene().getWindow()).getIcons()
                .add(Resources.ICON);
        // Used with CONFIRMATION dialogs, which include an OK button to relabel.
        if (okButton != null)
            ((Button) alert.getDialogPane().lookupButton(ButtonType.OK))
                    .setText(okButton);
        if (nodes != null) {
            TextFlow flow = new TextFlow(nodes);
            // Negative spacing pulls the lines of the flow closer together.
            flow.setLineSpacing(-10);
            flow.setId("textlabel");
            alert.getDialogPane().contentProperty().set(flow);
        }

        alert.setHeaderText(message);
        return alert.showAndWait();
    }

    /**
     * Meant to be passed as customPane to showAlert, which supplies the expandable content this
     * pane needs before it creates the control.
     */
    public static DialogPane getCheckBox(String text,
                                         Consumer<Boolean> callback) {
        return new DialogPane() {
            // The details button slot is used to show a check box instead
            @Override
            protected Node createDetailsButton() {
                CheckBox box = new CheckBox();
                box.setText(text);
                // Each click passes the box's new selected state to the callback.
                box.setOnAction(event -> callback.accept(box.isSelected()));
                return box;
            }
        };
    }
}
