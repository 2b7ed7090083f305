// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends Entity, CommandSender {
    String getName();

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
