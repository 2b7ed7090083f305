// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

/** The server's handling of the packets that one player's client sends. */
public class PlayerConnection {
    public final EntityPlayer player;
    /** The last packet that the server itself handled. */
    public Packet last;

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    /**
     * Takes the client's position as it comes, where the server first checks the move.
     */
    public void a(Packet10Flying packet) {
        if (packet.hasPos) {
            player.setPosition(packet.x, packet.y, packet.z);
        }
        if (packet.hasLook) {
            player.yaw = packet.yaw;
            player.pitch = packet.pitch;
        }
        player.onGround = packet.g;
        last = packet;
    }

    public void a(Packet202Abilities packet) {
        player.flying = packet.f();
        last = packet;
    }
}
