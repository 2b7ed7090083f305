// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;

public class EntityPlayer {
    /** Noclip. */
    public boolean Y;
    public boolean onGround;
    public boolean flying;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    public final PlayerConnection playerConnection = new PlayerConnection(this);
    private final CraftPlayer bukkitEntity;

    public EntityPlayer(CraftPlayer bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public CraftPlayer getBukkitEntity() {
        return bukkitEntity;
    }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
    }
}
