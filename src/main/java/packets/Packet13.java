package packets;

import net.minecraft.server.v1_4_6.Packet13PlayerLookMove;
import net.minecraft.server.v1_4_6.PlayerConnection;

/**
 * The server's packet 13, first offered to VoxelFlight as Packet10 is.
 */
public class Packet13 extends Packet13PlayerLookMove {

    @Override
    public void handle(PlayerConnection connection) {
        // The check is the same shared one Packet10 uses for every movement packet.
        if (!Packet10.handledByVoxelFlight(connection, this)) {
            super.handle(connection);
        }
    }
}
