/*
 * Listens through ProtocolLib for packets that clients send with ids 10 to 13 and 202, and passes
 * them to VoxelFlightListener. Packet 202 can report that flying has stopped; every other id is
 * treated as a flying packet and is cancelled when the listener says it applied the movement
 * itself. Nothing arrives until addListener is called after construction. VoxelFlightListener
 * creates this class inside a try that catches Throwable and falls back to the packet-class
 * adapter.
 */
package com.evterex.voxelflight;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import net.minecraft.server.v1_4_6.Packet10Flying;
import net.minecraft.server.v1_4_6.Packet202Abilities;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * ProtocolLib listener that passes incoming flying and abilities packets
 * to the VoxelFlightListener.
 *
 */
public class VoxelFlightPacketAdapterProtocolLib extends PacketAdapter {

    private ProtocolManager protocolManager;
    private VoxelFlightListener listener;

    public VoxelFlightPacketAdapterProtocolLib(Plugin plugin, VoxelFlightListener listener) {
        // Because only id 202 is singled out, ids 11, 12 and 13 also reach the Packet10Flying cast
        // below.
        super(plugin, ConnectionSide.CLIENT_SIDE, new Integer[]{10, 11, 12, 13, 202});
        protocolManager = ProtocolLibrary.getProtocolManager();
        this.listener = listener;
    }

    public void addListener() {
        protocolManager.addPacketListener(this);
    }

    /**
     * Outgoing packets are left untouched; only the receiving side is used.
     */
    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {

        if (listener == null) {
            return;
        }

        if (event.getPacketID() == 202) {
            // A failed cast or any other exception is swallowed, and the packet continues
            // unchanged.
            try {
                PacketContainer packet = event.getPacket();
                Packet202Abilities capabilities = (Packet202Abilities) packet.getHandle();
                Player player = event.getPlayer();

                if (player != null && player instanceof CraftPlayer) {
                    // The stopped-flying handler is called only when f() returns false; all other
                    // abilities packets pass through with no effect.
                    if (!capabilities.f()) {
                        listener.handleStoppedFlying((CraftPlayer) player, capabilities);
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            try {
                PacketContainer packet = event.getPacket();
                Packet10Flying packet10Flying = (Packet10Flying) packet.getHandle();
                Player player = event.getPlayer();

                if (player != null && player instanceof CraftPlayer) {
                    // True means the listener has already applied the movement, so the packet is
                    // cancelled and the server does not process it again. The first noclip packet
                    // from a player returns false and is processed normally.
                    if (listener.handlePacket10Flying((CraftPlayer) player, packet10Flying)) {
                        event.setCancelled(true);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
