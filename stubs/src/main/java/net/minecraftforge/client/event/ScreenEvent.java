// Stand-in for Forge: the events of a screen.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {

    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init extends ScreenEvent {

        private final List<GuiEventListener> listeners = new ArrayList<>();

        public Init(Screen screen) {
            super(screen);
        }

        /**
         * @return the listeners that the screen hands its input to
         */
        public List<GuiEventListener> getListenersList() {
            return listeners;
        }

        public void addListener(GuiEventListener listener) {
            listeners.add(listener);
        }

        /**
         * Posted after the screen has been initialised
         */
        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }
}
