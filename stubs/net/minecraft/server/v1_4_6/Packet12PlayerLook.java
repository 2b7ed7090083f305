// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

public class Packet12PlayerLook extends Packet10Flying {
    public Packet12PlayerLook() {
        hasLook = true;
    }
}
