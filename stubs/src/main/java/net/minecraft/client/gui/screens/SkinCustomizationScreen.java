// Stand-in for Minecraft: the skin customization screen of the options.
package net.minecraft.client.gui.screens;

public class SkinCustomizationScreen extends Screen {
    public SkinCustomizationScreen(int width, int height) {
        super(width, height);
    }
}
