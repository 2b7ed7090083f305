// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String name);

    void sendMessage(String message);
}
