// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

public class Packet10Flying extends Packet {
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    /** On the ground. */
    public boolean g;
    public boolean hasPos;
    public boolean hasLook;

    @Override
    public void handle(PlayerConnection connection) {
        connection.a(this);
    }
}
