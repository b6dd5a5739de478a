// Stand-in for Minecraft: a button of a screen, built by its builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {

    private final Component message;
    private final OnPress onPress;
    private final int x, y;
    public final int f_93618_, f_93619_;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    /**
     * The builder of a button
     */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    /**
     * Runs the press action when the click lies inside the button.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // Minecraft's button reacts only to the left mouse button while active and visible, and
        // plays a click sound; this stub ignores mouseButton, has neither state and plays no
        // sound.
        if (mouseX < x || mouseY < y || mouseX >= x + f_93618_ || mouseY >= y + f_93619_) return false;
        onPress.m_93750_(this);
        return true;
    }

    @Override
    public String toString() {
        return "Button \"" + message + "\" at " + x + "," + y + " size " + f_93618_ + "x" + f_93619_;
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {

        private final Component message;
        private final OnPress onPress;
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * Sets the place and size
         */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Builds the button
         */
        public Button m_253136_() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
