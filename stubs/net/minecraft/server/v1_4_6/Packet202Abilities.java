// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

public class Packet202Abilities extends Packet {
    public boolean flying;

    public boolean f() {
        return flying;
    }

    @Override
    public void handle(PlayerConnection connection) {
        connection.a(this);
    }
}
