// Stand-in for ProtocolLib, which no registry serves: called members only.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    /** Gives a packet from a client to each client-side listener of its id, before the server. */
    public void receive(PacketEvent event) {
        // Listeners run in the order they were added, unlike ProtocolLib, which orders them by
        // listener priority.
        for (PacketAdapter listener : listeners) {
            if (listener.side == ConnectionSide.CLIENT_SIDE && listener.ids.contains(event.getPacketID())) {
                listener.onPacketReceiving(event);
            }
        }
    }
}
