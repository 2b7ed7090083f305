// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    public static Server server;

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(String name) {
        // Exact names only, unlike Bukkit, which also matches a name's prefix.
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }
}
