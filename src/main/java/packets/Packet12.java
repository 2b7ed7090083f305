package packets;

import net.minecraft.server.v1_4_6.Packet12PlayerLook;
import net.minecraft.server.v1_4_6.PlayerConnection;

/**
 * The server's packet 12, first offered to VoxelFlight as Packet10 is.
 */
public class Packet12 extends Packet12PlayerLook {

    @Override
    public void handle(PlayerConnection connection) {
        // Like Packet10, this falls back to the server's handling when VoxelFlight declines.
        if (!Packet10.handledByVoxelFlight(connection, this)) {
            super.handle(connection);
        }
    }
}
