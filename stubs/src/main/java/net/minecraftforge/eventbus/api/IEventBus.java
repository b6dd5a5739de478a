// Stand-in for Forge's event bus: hands each posted event to the listeners that take it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {

    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /**
     * The listener gets the events whose type its parameter takes.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException notThisType) {
                // The listener's parameter is of another event type
            }
        });
    }

    /**
     * Hands each posted event to the object's {@link SubscribeEvent} methods whose parameter type it fits.
     */
    public void register(Object target) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
            method.setAccessible(true);
            Class<?> type = method.getParameterTypes()[0];
            listeners.add(event -> {
                if (!type.isInstance(event)) return;
                try {
                    method.invoke(target, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    public void post(Event event) {
        for (Consumer<Event> listener : listeners) listener.accept(event);
    }
}
