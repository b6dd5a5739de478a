package com.elnorix.morecosmetics.installer;

import java.util.Locale;

/**
 * Translation for the MoreCosmetics installer
 */
public class Lang {

    /**
     * Success message after the installation
     */
    public static String installed = "MoreCosmetics installation finished.";
    /**
     * Success message after the uninstallation
     */
    public static String uninstalled = "MoreCosmetics has been uninstalled.";
    /**
     * Message asking whether Minecraft is closed
     */
    public static String closed = "Minecraft closed?";
    /**
     * Failure message if the installation encounters an error.
     */
    public static String error = "Installation failed!";
    /**
     * Message asking the user to select the Minecraft folder.
     */
    public static String selectFolder = "Please select your Minecraft folder.";
    /**
     * Error message when the selected folder is not a valid Minecraft folder.
     */
    public static String invalidFolder = "This is not a valid Minecraft folder!";
    /**
     * Error message when there's not a Platform and a Minecraft Version selected.
     */
    public static String incompleteSelection = "You have to pick a Platform and a Version first!";
    /**
     * Message when there's a new update for the installer.
     */
    public static String updateAvailable = "There's an update available!\nPlease download the latest Installer.";
    /**
     * Confirmation dialog message to accept the EULA and the PP.
     */
    public static String confirmInstall = "By continuing, you agree to MoreCosmetics's|EULA~https://vendor.example/eula|\n|" +
            "and acknowledge you've read our|Privacy Policy~https://vendor.example/privacy|";
    /**
     * Confirmation dialog message to uninstall MoreCosmetics by the user request.
     */
    public static String confirmUninstall = "Do you really want to uninstall MoreCosmetics\nfor %s? The copy will be deleted.";
    /**
     * Confirmation dialog message to delete all MoreCosmetics data.
     */
    public static String deleteAll = "Delete all MoreCosmetics data?";

    /**
     * Confirmation dialog message to install MoreCosmetics.
     */
    public static String installation = "MoreCosmetics will be installed on %s.";

    /**
     * Message about creating a copy of the installation.
     */
    public static String versionCopy = "A copy of this installation will be created.\n" +
            "If the game does not start, you can delete it safely.";

    /**
     * Button text to accept a confirmation.
     */
    public static String accept = "Accept";


    static {
        // Runs once when the class loads, overwriting the English defaults in place, so later
        // locale changes have no effect. The match is a substring test on the whole locale string,
        // so a country part also counts: "en_DE" selects German. The first match wins, checked in
        // the order German, Spanish, Portuguese.
        if (Locale.getDefault().toString().toLowerCase().contains("de")) {
            // German

            installed = "MoreCosmetics Installation abgeschlossen.";
            uninstalled = "MoreCosmetics wurde deinstalliert.";
            closed = "Ist Minecraft geschlossen?";
            error = "Installation fehlgeschlagen!";
            selectFolder = "Bitte wähle dein Minecraft Verzeichnis aus.";
            invalidFolder = "Dies ist kein gültiges Minecraft Verzeichnis!";
            incompleteSelection = "Bitte wähle zuerst eine Plattform und Version aus!";
            // The "\n" splits the message into two lines, as in the English text; keep it in each
            // translation.
            updateAvailable = "Für den Installer ist ein Update verfügbar\nBitte lade dir die neuste Version herunter!";
            // Keep the same '|' and '~' layout as the English text: segments are separated by '|',
            // a "label~link" segment pairs link text with its target, and a lone "\n" segment
            // breaks the line. Only the words may be translated.
            confirmInstall = "Indem du fortfährst, stimmst du der|EULA~https://vendor.example/eula|von MoreCosmetics zu|\n|" +
                    "und bestätigst, dass du unsere|Datenschutzerklärung~https://vendor.example/privacy|gelesen hast.";
            // The %s placeholder is filled in by the caller, so it must stay exactly once in each
            // translation.
            confirmUninstall = "Möchtest du MoreCosmetics für %s\nwirklich deinstallieren? Die Kopie wird dabei gelöscht.";
            deleteAll = "Alle MoreCosmetics Daten löschen?";
            installation = "MoreCosmetics wird für %s installiert.";
            versionCopy = "Es wird eine Kopie dieser Installation erstellt.\nFalls das Spiel nicht startet, kannst du diese gefahrenlos löschen.";
            accept = "Annehmen";
        }
        else if (Locale.getDefault().toString().toLowerCase().contains("es")) {
            // Spanish

            installed = "La instalación del MoreCosmetics a terminado";
            // Reached only when the locale string contains no "de", so "es_ES" lands here.
            closed = "¿Minecraft está cerrado?";
            error = "¡La instalación falló!";
            selectFolder = "Por favor selecciona la carpeta de Minecraft.";
            invalidFolder = "¡Esta no es una carpeta de Minecraft!";
            incompleteSelection = "¡Debes seleccionar la plataforma y la versión primero!";
            updateAvailable = "¡Hay una nueva actualización disponible!\nPor favor instala el último instalador!";
            confirmInstall = "Para continuar, admites que aceptaste la|EULA~https://vendor.example/eula|\n|" +
                    "de MoreCosmetics  y que leíste la|Política de privacidad~https://vendor.example/privacy|";
            confirmUninstall = "¿Realmente quieres desinstalar MoreCosmetics\npara %s? La copia será eliminada.";
            deleteAll = "¿Borrar todos los datos de MoreCosmetics?";
            installation = "MoreCosmetics se instalara en %s.";
            versionCopy = "Se creará una copia de esta instalación.\nSi el juego no se inicia, puedes borrarla con seguridad.";
            accept = "Aceptar";
        }
        else if (Locale.getDefault().toString().toLowerCase().contains("pt")) {
            // Portuguese

            installed = "Instalação do MoreCosmetics concluída!";
            // Reached only when neither "de" nor "es" appears, for example "pt_BR" or "pt_PT".
            closed = "O Minecraft está fechado?";
            error = "Instalação falhou!";
            selectFolder = "Por favor, selecione sua pasta Minecraft.";
            invalidFolder = "Esta não é uma pasta Minecraft válida!";
            incompleteSelection = "Você tem que escolher primeiro uma Plataforma e uma Versão!";
            updateAvailable = "Há uma atualização disponível para o instalador\nPor favor, baixe a versão mais recente!";
            confirmInstall = "Ao continuar, você concorda com a MoreCosmetics|EULA~https://vendor.example/eula|\n|" +
                    "e reconhece que leu nossa|Política de Privacidade~https://vendor.example/privacy|";
            confirmUninstall = "Você realmente quer desinstalar a MoreCosmetics\npara a %s? A cópia será deletada.";
            deleteAll = "Eliminar todos os dados do MoreCosmetics?";
            installation = "MoreCosmetics é instalado para %s.";
            versionCopy = "Uma cópia desta instalação será criada.\nSe o jogo não começar, você pode apagá-lo com segurança.";
            accept = "Aceitar";
        }
    }
}
