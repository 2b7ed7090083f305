// Stand-in for CraftBukkit 1.4.6's player, which no registry serves: called members only.
package org.bukkit.craftbukkit.v1_4_6.entity;

import java.util.Collection;

import net.minecraft.server.v1_4_6.EntityPlayer;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;

public class CraftPlayer implements Player {
    private static int lastEntityId;

    private final int entityId = ++lastEntityId;
    private final Server server;
    private final String name;
    private final Collection<String> permissions;
    private final EntityPlayer handle = new EntityPlayer(this);
    private EntityDamageEvent lastDamageCause;

    public CraftPlayer(Server server, String name, Collection<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = permissions;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    public int getEntityId() {
        return entityId;
    }

    /**
     * Only the names listed at join count here, with none of Bukkit's ops, defaults or
     * attachments.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    /** A chat line to this player. */
    public void sendMessage(String message) {
        server.print(name + ": " + message);
    }

    /** Delivers the payload to this player's client, on a channel that the plug-in registered. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered");
        }
        server.client.onPluginMessageReceived(channel, this, message);
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }
}
