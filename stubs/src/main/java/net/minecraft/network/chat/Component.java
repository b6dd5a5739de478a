// Stand-in for Minecraft: a text shown in the game.
package net.minecraft.network.chat;

public class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /**
     * A literal text
     */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
