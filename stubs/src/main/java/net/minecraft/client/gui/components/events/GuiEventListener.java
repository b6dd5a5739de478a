// Stand-in for Minecraft: receives a screen's input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

    /**
     * A mouse click
     *
     * @return <code>true</code> if the click was handled
     */
    default boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        return false;
    }
}
