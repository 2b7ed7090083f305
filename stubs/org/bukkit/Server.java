// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class Server {
    /** The one world; its entities are the online players. */
    public final World world = new World();
    /** The players' client mods, played by the console: what the server sends them. */
    public PluginMessageListener client;
    /** Everything the console printed. */
    public final StringBuilder out = new StringBuilder();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();

    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    public Player[] getOnlinePlayers() {
        return world.getEntities().toArray(new Player[0]);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void print(String line) {
        out.append(line).append('\n');
        System.out.println(line);
    }
}
