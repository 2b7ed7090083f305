// Stand-in for ProtocolLib, which no registry serves: called members only.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    public final ConnectionSide side;
    public final List<Integer> ids;

    /**
     * Ignores plugin, which ProtocolLib's adapter stores as owner.
     */
    public PacketAdapter(Plugin plugin, ConnectionSide side, Integer[] ids) {
        this.side = side;
        this.ids = Arrays.asList(ids);
    }

    public abstract void onPacketSending(PacketEvent event);

    public abstract void onPacketReceiving(PacketEvent event);
}
