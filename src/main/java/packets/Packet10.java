package packets;

import com.evterex.voxelflight.VoxelFlightPacketAdapterPacket;

import net.minecraft.server.v1_4_6.Packet10Flying;
import net.minecraft.server.v1_4_6.PlayerConnection;

/**
 * The server's flying packet, first offered to VoxelFlight while its packet adapter is active.
 */
public class Packet10 extends Packet10Flying {

    @Override
    public void handle(PlayerConnection connection) {
        // The server's own handling runs only when VoxelFlight did not take the packet.
        if (!handledByVoxelFlight(connection, this)) {
            super.handle(connection);
        }
    }

    /**
     * Shared by the replacement packets 10 to 13.
     *
     * @return true when VoxelFlight handled the movement, so the server's handling is skipped
     */
    static boolean handledByVoxelFlight(PlayerConnection connection, Packet10Flying packet) {
        VoxelFlightPacketAdapterPacket adapter = VoxelFlightPacketAdapterPacket.getInstance();
        // With no adapter, or when the adapter declines, the method returns false and the server
        // handles the packet as usual.
        return adapter != null && adapter.handlePacket10Flying(connection.player.getBukkitEntity(), packet);
    }
}
