package packets;

import net.minecraft.server.v1_4_6.Packet11PlayerPosition;
import net.minecraft.server.v1_4_6.PlayerConnection;

/**
 * The server's packet 11, first offered to VoxelFlight as Packet10 is.
 */
public class Packet11 extends Packet11PlayerPosition {

    @Override
    public void handle(PlayerConnection connection) {
        // The server's handling is skipped only when VoxelFlight handled the packet.
        if (!Packet10.handledByVoxelFlight(connection, this)) {
            super.handle(connection);
        }
    }
}
