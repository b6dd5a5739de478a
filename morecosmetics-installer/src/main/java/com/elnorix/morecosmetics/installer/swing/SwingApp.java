/*
 * Builds and runs the installer window. The constructor loads versions for the default Minecraft
 * directory and fills a platform list; selecting a platform rebuilds the version list. The
 * selected platform and version names are looked up through the framework manager, and the result
 * is passed to the version manager to install or uninstall. Entries ending in the installed mark
 * count as installed, and their list text and map key are swapped after a change. A folder typed
 * or chosen by the user is checked with initVersions before it replaces the shared Minecraft
 * directory.
 */
package com.elnorix.morecosmetics.installer.swing;

import com.elnorix.morecosmetics.backend.framework.Framework;
import com.elnorix.morecosmetics.backend.framework.FrameworkManager;
import com.elnorix.morecosmetics.backend.utils.InstallationException;
import com.elnorix.morecosmetics.backend.utils.Utils;
import com.elnorix.morecosmetics.backend.version.Version;
import com.elnorix.morecosmetics.backend.version.VersionManager;
import com.elnorix.morecosmetics.installer.Lang;
import com.elnorix.morecosmetics.installer.Main;
import com.elnorix.morecosmetics.installer.Resources;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;

public class SwingApp extends JFrame {
	/**
	 * Palette shared with CellRenderer, which uses the accent for the selected-cell outline and
	 * the enabled and disabled colours for installed entries.
	 */
	public static final Color UI_COMPONENT_COLOR = new Color(19, 18, 23);
	public static final Color UI_SELECTION_COLOR = new Color(42, 40, 54);
	public static final Color UI_BACKGROUND_COLOR = new Color(25, 26, 31);
	public static final Color UI_SEPARATION_COLOR = new Color(34, 33, 38);
	public static final Color UI_ACCENT_COLOR = new Color(40, 194, 149);
	public static final Color UI_ENABLED_COLOR = new Color(60, 175, 63);
	public static final Color UI_DISABLED_COLOR = new Color(255, 85, 85);

	private static final long serialVersionUID = 1L;
	private VersionManager versionManager = new VersionManager();
	private FrameworkManager frameworkManager = new FrameworkManager();
	/**
	 * Set while the install button handler runs and cleared in its finally block, so a click
	 * arriving during processing returns at once.
	 */
	private boolean lock;
	/**
	 * Result of the constructor's initVersions call on the default directory; main asks the user
	 * to pick a folder when it is false.
	 */
	private boolean mcDirFound;
	private JPanel contentPane;
	private JButton installButton;
	private JTextField pathField;
	private JList<String> versionList;
	private JList<String> frameworkList;
	/**
	 * Created anew by each confirmUninstall call and read just after it to decide whether the
	 * uninstall is clean.
	 */
	private JCheckBox box;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds the frame on the event dispatch thread. The update check runs after the window is
		// shown. If an update exists, the user is told, Main.INFO.url is opened and the process
		// exits before any folder warning. Any exception is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					SwingApp frame = new SwingApp();
					frame.setVisible(true);
					URL url = Thread.currentThread().getContextClassLoader().getResource(Resources.ICON_PATH);
					ImageIcon image = new ImageIcon(url);
					frame.setIconImage(image.getImage());
					frame.requestFocus();
					if (Main.isUpdateAvailable()) {
						frame.showAlert(Lang.updateAvailable, JOptionPane.WARNING_MESSAGE);
						Utils.openBrowser(Main.INFO.url);
						System.exit(0);
					}
					if (!frame.mcDirFound) {
						frame.showAlert(Lang.selectFolder, JOptionPane.WARNING_MESSAGE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public SwingApp() {
		// Assigning inside the condition records whether the default directory was accepted; the
		// launcher support check runs only in that case.
		if (mcDirFound = frameworkManager.initVersions(Resources.MC_DIR)) {
			versionManager.getLauncherSupport().check();
		}
		setTitle("MoreCosmetics Installer \u00A9 ElnoRix");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(512, 335);
		setLocationRelativeTo(null);
		setResizable(false);
		contentPane = new JPanel();
		contentPane.setForeground(Color.WHITE);
		contentPane.setBackground(UI_BACKGROUND_COLOR);

		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With a null layout, every component is placed by the absolute bounds set below, sized
		// for the fixed, non-resizable 512x335 window.
		contentPane.setLayout(null);
		LineBorder line = new LineBorder(UI_SEPARATION_COLOR, 2, true);
		LineBorder lineComp = new LineBorder(UI_SELECTION_COLOR, 2, true);

		// Platform list
		frameworkList = new JList<String>();
		frameworkList.setBorder(new EmptyBorder(3, 2, 5, 1));
		frameworkList.setFont(frameworkList.getFont().deriveFont(13f));
		frameworkList.setListData(frameworkManager.getFrameworkNames().toArray(new String[0]));
		frameworkList.setFocusable(false);
		frameworkList.setSelectionBackground(UI_SELECTION_COLOR);
		frameworkList.setBackground(UI_COMPONENT_COLOR);
		frameworkList.setForeground(Color.WHITE);
		frameworkList.setCellRenderer(new CellRenderer());
		// Each platform selection replaces the version list model through updateClientVersions.
		frameworkList.addListSelectionListener(event -> updateClientVersions());

		JScrollPane frameworkScrollbar = new JScrollPane(frameworkList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		frameworkScrollbar.setBounds(15, 41, 160, 200);
		frameworkScrollbar.setBorder(line);
		frameworkScrollbar.setBackground(UI_BACKGROUND_COLOR);
		contentPane.add(frameworkScrollbar);

		// Line
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		separator.setBounds(192, 41, 2, 200);
		separator.setBorder(line);
		separator.setForeground(UI_SEPARATION_COLOR);
		separator.setBackground(UI_SEPARATION_COLOR);
		contentPane.add(separator);

		// Version list
		DefaultListModel<String> versionModel = new DefaultListModel<>();
		versionList = new JList<String>(versionModel);
		versionList.setBorder(new EmptyBorder(3, 2, 5, 1));
		versionList.setFont(versionList.getFont().deriveFont(13f));
		versionList.setSelectedIndex(0);
		versionList.setFocusable(false);
		versionList.setSelectionBackground(UI_SELECTION_COLOR);
		versionList.setBackground(UI_COMPONENT_COLOR);
		versionList.setForeground(Color.WHITE);
		versionList.setCellRenderer(new CellRenderer());
		// Switches the button label by the installed mark. A new model set by updateClientVersions
		// leaves nothing selected, so a null value is skipped.
		versionList.addListSelectionListener(event -> {
			String version = versionList.getSelectedValue();
			if (version != null)
				installButton.setText(version.endsWith(Resources.SYMBOL_INSTALLED) ? "Uninstall" : "Install");
		});
		// Selects the first platform once the version list exists, so that its versions are shown.
		frameworkList.setSelectedIndex(0);

		JScrollPane versionScrollbar = new JScrollPane(versionList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		versionScrollbar.setBounds(211, 41, 270, 200);
		versionScrollbar.setBorder(line);
		versionScrollbar.setBackground(UI_BACKGROUND_COLOR);
		contentPane.add(versionScrollbar);

		// Install/uninstall button
		installButton = new JButton("Install");
		installButton.setFont(installButton.getFont().deriveFont(13f));
		installButton.setBounds(401, 252, 80, 35);
		installButton.setFocusPainted(false);
		installButton.setContentAreaFilled(false);
		installButton.setForeground(Color.WHITE);
		installButton.setBackground(UI_COMPONENT_COLOR);
		installButton.setBorder(line);
		installButton.addActionListener(event -> {
			if (lock) return;

			String frameworkName = frameworkList.getSelectedValue();
			String version = versionList.getSelectedValue();
			if (frameworkName == null || version == null) {
				showAlert(Lang.incompleteSelection, JOptionPane.ERROR_MESSAGE);
				return;
			}

			lock = true;
			try {
				Framework framework = frameworkManager.getFramework(frameworkName);
				Version ver = framework.getVersion(version);
				String versionName = null;
				String buttonTitle = null;

				// Versions with their own version directory are the only ones whose list entry and
				// map key are renamed afterwards. For the others, the confirmation text is
				// prefixed with the platform name.
				boolean client = ver.hasVersionDir();

				// Installed entries were named at install time as name plus two spaces plus the
				// mark. For example, "1.8.9" becomes 8 characters, and cutting the last three
				// restores "1.8.9" for the dialog, as long as the mark is one character.
				if (version.endsWith(Resources.SYMBOL_INSTALLED)) {
					// Uninstall; strip the two spaces and the installed mark
					versionName = version.substring(0, version.length() - 3);

					if (confirmUninstall(versionName)) {
						// box was just created by confirmUninstall, so its ticked state is the
						// user's answer on deleting everything.
						versionManager.setCleanUninstall(box != null && box.isSelected());
						versionManager.uninstall(ver);
						buttonTitle = "Install";
						showAlert(Lang.uninstalled, JOptionPane.INFORMATION_MESSAGE);
						// The process ends after any confirmed uninstall, so the renaming below
						// only runs after an install.
						System.exit(0);
					} else {
						lock = false;
						return;
					}
				} else {
					// Install
					if (confirmInstallation((!client ? framework.getFrameworkName() + " " : "") + version, client)) {
						System.out.println("[INSTALLER] Installing on " + version + " for " + frameworkName);
						versionManager.install(ver);
						// The installed name is the version plus two spaces plus the mark, the
						// form that the uninstall branch and CellRenderer test with endsWith.
						versionName = version + "  " + Resources.SYMBOL_INSTALLED;
						buttonTitle = "Uninstall";
						showAlert(Lang.installed, JOptionPane.INFORMATION_MESSAGE);
					} else {
						lock = false;
						return;
					}

				}

				// Only versions with a version directory have their list entry, map key and button
				// label changed in place.
				if (client) {
					// Update selected version
					((DefaultListModel<String>) versionList.getModel()).setElementAt(versionName, versionList.getSelectedIndex());

					// Replace version in map
					Version newVersion = framework.getMcVersions().remove(version);
					newVersion.setVersionName(versionName);
					framework.getMcVersions().put(versionName, newVersion);

					installButton.setText(buttonTitle);
				}
			} catch (InstallationException e) {
				e.printStackTrace();
				showAlert(e.getMessage(), JOptionPane.ERROR_MESSAGE);
			} finally {
				lock = false;
			}
		});
		// Hovering swaps the border to the selection colour and back.
		installButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent evt) {
				installButton.setBorder(lineComp);
			}

			public void mouseExited(MouseEvent evt) {
				installButton.setBorder(line);
			}
		});
		contentPane.add(installButton);

		// Minecraft directory field
		pathField = new JTextField(Resources.MC_DIR.getAbsolutePath());
		pathField.setForeground(Color.WHITE);
		pathField.setBackground(UI_COMPONENT_COLOR);
		pathField.setBorder(new CompoundBorder(line, new EmptyBorder(0, 5, 0, 0)));
		pathField.setBounds(15, 252, 343, 35);
		pathField.setCaretColor(Color.WHITE);
		pathField.setSelectionColor(UI_SELECTION_COLOR);
		// Runs on Enter. Blank or whitespace-only text is ignored, other text is trimmed and
		// validated, and focus moves back to the frame.
		pathField.addActionListener(event -> {
			String path = pathField.getText();
			if (path != null && !path.trim().isEmpty()) validateFolder(new File(path.trim()));
			requestFocus();
		});
		contentPane.add(pathField);

		// Minecraft directory chooser
		JButton button = new JButton(Resources.SYMBOL_FOLDER);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A hidden always-on-top frame serves as the dialog parent so the chooser opens in
				// front; it is disposed once the dialog closes.
				JFrame window = new JFrame();
				window.setAlwaysOnTop(true);
				window.toFront();
				window.setIconImage(getIconImage());
				window.requestFocus();

				// Starts in the current Minecraft directory and allows only directories. A
				// cancelled dialog changes nothing.
				JFileChooser chooser = new JFileChooser(Resources.MC_DIR);
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setDialogTitle(Lang.selectFolder);

				if (chooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
					File selectedDirectory = chooser.getSelectedFile();
					if (selectedDirectory != null) validateFolder(selectedDirectory);
				}
				window.dispose();
			}
		});
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setForeground(Color.WHITE);
		button.setFont(button.getFont().deriveFont(14f));
		button.setFocusPainted(false);
		button.setContentAreaFilled(false);
		button.setBackground(UI_COMPONENT_COLOR);
		button.setBorder(line);
		button.setBounds(362, 252, 35, 35);
		contentPane.add(button);

		JLabel platformLabel = new JLabel("Platform");
		platformLabel.setFont(platformLabel.getFont().deriveFont(13f));
		platformLabel.setForeground(Color.WHITE);
		platformLabel.setBounds(16, 15, 80, 14);
		contentPane.add(platformLabel);

		JLabel versionLabel = new JLabel("Version");
		versionLabel.setFont(versionLabel.getFont().deriveFont(13f));
		versionLabel.setForeground(Color.WHITE);
		versionLabel.setBounds(212, 15, 80, 14);
		contentPane.add(versionLabel);

		// Clicking empty frame space takes focus away from the path field.
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				requestFocus();
			}
		});
	}

	/**
	 * Shows the uninstall question with a delete-all checkbox. The box is kept in the field so the
	 * caller can read it after OK. Returns true only for OK.
	 */
	private boolean confirmUninstall(String version) {
		box = new JCheckBox(Lang.deleteAll);
		Object[] content = { String.format(Lang.confirmUninstall, version), box };
		return JOptionPane.showConfirmDialog(null, content, "MoreCosmetics Installer \u00A9 ElnoRix", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION;
	}

	/**
	 * Builds an HTML confirmation in the default label font. Body text is one point above the
	 * label font and the heading two points above, so 12 gives 13pt and 14pt. Client installs add
	 * the version-copy note, with newlines turned into breaks.
	 */
	private boolean confirmInstallation(String version, boolean client) {
		JLabel label = new JLabel();
		Font font = label.getFont();
		int fontSize = font.getSize() + 1;

		StringBuilder style = new StringBuilder("font-family:" + font.getFamily() + ";");
		style.append("font-weight:" + (font.isBold() ? "bold" : "normal") + ";");
		style.append("font-size:" + fontSize + "pt;");

		StringBuilder text = new StringBuilder("<html><body style=\"" + style + "\">");
		text.append("<div style=\" font-size: " + (fontSize + 1) + "pt;\">");
		text.append(String.format(Lang.installation, version) + (client ? "<br>" + Lang.versionCopy.replace("\n", "<br>") : " "));
		text.append("</div><br>");
		// Lang.confirmInstall is split on '|'. A segment containing http is read as text~url and
		// becomes a link; other segments are copied with newlines as <br>. Segments are joined
		// without separators.
		String[] lines = Lang.confirmInstall.split("\\|");
		for (String line : lines) {
			if (line.contains("http")) {
				String[] part = line.split("~");
				text.append(" <a href=\"").append(part[1]).append("\">").append(part[0]).append("</a> ");
			} else {
				text.append(line.replace("\n", "<br>"));
			}
		}
		text.append("</body></html>");

		JEditorPane ep = new JEditorPane("text/html", text.toString());
		// Only activated (clicked) links open the browser; hover events are ignored.
		ep.addHyperlinkListener(e -> {
			if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
				Utils.openBrowser(e.getURL().toString());
		});
		ep.setEditable(false);
		// Matches the label background so the non-editable pane reads like plain dialog text.
		ep.setBackground(label.getBackground());

		return JOptionPane.showConfirmDialog(null, ep, "MoreCosmetics Installer \u00A9 ElnoRix", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.OK_OPTION;
	}

	private void showAlert(String msg, int type) {
		JOptionPane.showMessageDialog(null, msg, "MoreCosmetics Installer \u00A9 ElnoRix", type);
	}

	/**
	 * Rebuilds the version list from the selected platform's names in a fresh model. With no
	 * platform selected, it does nothing.
	 */
	private void updateClientVersions() {
		String name = frameworkList.getSelectedValue();
		if (name == null) return;

		DefaultListModel<String> versionModel = new DefaultListModel<>();
		frameworkManager.getFramework(name).getNames().forEach(versionModel::addElement);
		versionList.setModel(versionModel);
	}

	/**
	 * Applies a user-chosen directory only if initVersions accepts it.
	 */
	private void validateFolder(File selectedDirectory) {
		if (!frameworkManager.initVersions(selectedDirectory)) {
			showAlert(Lang.invalidFolder, JOptionPane.WARNING_MESSAGE);
			// On failure, the field is reset to the previous directory only if that directory
			// still has a versions folder; otherwise the typed text stays.
			if (new File(Resources.MC_DIR, "versions").exists()) {
				pathField.setText(Resources.MC_DIR.getAbsolutePath());
			}
		} else {
			// Resources.MC_DIR is shared state: later chooser dialogs and failed validations fall
			// back to it.
			Resources.MC_DIR = selectedDirectory;
			pathField.setText(selectedDirectory.getAbsolutePath());
			versionList.clearSelection();

			// The platform list is filled here only when it is empty, as happens when the startup
			// directory was rejected.
			if (frameworkList.getModel().getSize() == 0)
				frameworkList.setListData(frameworkManager.getFrameworkNames().toArray(new String[0]));

			// Every platform's versions are rebuilt for the directory, so the selected one is
			// refreshed.
			updateClientVersions();
		}
	}
}
