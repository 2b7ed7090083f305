/*
 * Before the server handles the abilities packet as usual, it is passed to VoxelFlight's
 * handleStoppedFlying when an adapter exists and f() returns false.
 */
package packets;

import com.evterex.voxelflight.VoxelFlightPacketAdapterPacket;

import net.minecraft.server.v1_4_6.Packet202Abilities;
import net.minecraft.server.v1_4_6.PlayerConnection;

/**
 * The server's abilities packet, which tells VoxelFlight when a player stops flying.
 */
public class Packet202 extends Packet202Abilities {

    @Override
    public void handle(PlayerConnection connection) {
        VoxelFlightPacketAdapterPacket adapter = VoxelFlightPacketAdapterPacket.getInstance();
        if (adapter != null && !f()) {
            adapter.handleStoppedFlying(connection.player.getBukkitEntity(), this);
        }
        // Runs whatever the adapter did, so the server's own handling is never skipped.
        super.handle(connection);
    }
}
