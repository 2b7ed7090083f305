// Stand-in for ProtocolLib, which no registry serves: called members only.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public class PacketEvent {
    private final int packetID;
    private final PacketContainer packet;
    private final Player player;
    private boolean cancelled;

    public PacketEvent(int packetID, Object packet, Player player) {
        this.packetID = packetID;
        this.packet = new PacketContainer(packet);
        this.player = player;
    }

    public int getPacketID() {
        return packetID;
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
