/*
 * JavaFX entry point: main launches the application, and start loads the FXML layout from the
 * class path and shows it in a fixed-size window with a title and icon. start also stores the icon
 * in Resources.ICON for Alerts and the stage in UIController.stage. Any exception is only printed.
 */
package com.elnorix.morecosmetics.installer.fx;

import com.elnorix.morecosmetics.installer.Resources;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

public class FXApp extends Application{

    @Override
    public void start(Stage primaryStage) {
        try {
            ClassLoader cl = getClass().getClassLoader();
            Parent root = FXMLLoader
                    .load(cl.getResource(Resources.FXML_PATH));
            Scene scene = new Scene(root);
            primaryStage.setScene(scene);
            primaryStage.setTitle("MoreCosmetics Installer \u00a9 Sample Works");
            primaryStage.setResizable(false);
            // This runs after the FXML load, which has already called UIController.initialize. Its
            // startup alerts are queued with Platform.runLater, so they only run after this icon
            // is set.
            Resources.ICON = new Image(cl.getResourceAsStream(Resources.ICON_PATH));
            primaryStage.getIcons().add(Resources.ICON);
            primaryStage.sizeToScene();
            primaryStage.show();
            UIController.stage = primaryStage;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main entry point of the application
     *
     * @param args application arguments
     */
    public static void main(String[] args) {
        launch(args);
    }

}
