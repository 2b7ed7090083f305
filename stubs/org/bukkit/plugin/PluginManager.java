// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<Listener>();

    /**
     * The plugin is ignored here, where Bukkit refuses to register for a plugin that is not
     * enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /**
     * Calls each @EventHandler method whose parameter takes the event, lowest priority first. A
     * handler that fails is reported, and the others still run.
     */
    public void callEvent(Object event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority
                            && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (Exception ex) {
                            Bukkit.getServer().print("[SEVERE] Could not pass " + event.getClass().getSimpleName()
                                    + " to " + listener.getClass().getSimpleName() + ": " + ex.getCause());
                        }
                    }
                }
            }
        }
    }
}
