package com.evterex.voxelflight;

import net.minecraft.server.v1_4_6.EntityPlayer;
import net.minecraft.server.v1_4_6.Packet10Flying;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;

/**
 * Moves a noclip player as its movement packets say, with none of the server's movement checks.
 */
public class VoxelFlightPlayerConnection {

    private final CraftPlayer player;

    public VoxelFlightPlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    /**
     * Position and look are applied only when the packet carries them, but onGround is always
     * taken from the packet.
     */
    public void handlePacket10Flying(Packet10Flying packet) {
        EntityPlayer handle = player.getHandle();
        if (packet.hasPos) {
            handle.setPosition(packet.x, packet.y, packet.z);
        }
        if (packet.hasLook) {
            handle.yaw = packet.yaw;
            handle.pitch = packet.pitch;
        }
        handle.onGround = packet.g;
    }
}
