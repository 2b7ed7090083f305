// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<String>();
    private final Map<String, PluginMessageListener> incoming = new HashMap<String, PluginMessageListener>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(channel);
    }

    public void unregisterOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.remove(channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(channel);
    }

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // Replaces the channel's earlier listener; Bukkit keeps every registration and notifies
        // all.
        incoming.put(channel, listener);
    }

    public void unregisterIncomingPluginChannel(Plugin plugin, String channel) {
        incoming.remove(channel);
    }

    /** Hands a payload that a client sent on a channel to the listener registered for it. */
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        PluginMessageListener listener = incoming.get(channel);
        if (listener != null) {
            listener.onPluginMessageReceived(channel, source, message);
        }
    }
}
