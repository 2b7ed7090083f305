// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File configFile;
    private FileConfiguration config;

    /** Called by the stand-in server's loader with the name that plugin.yml gives. */
    public void init(Server server, String name) {
        this.server = server;
        this.configFile = new File(new File("plugins", name), "config.yml");
    }

    public Server getServer() {
        return server;
    }

    /** Loaded from plugins/NAME/config.yml when it exists. */
    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, defaults from the jar's config.yml are not merged in.
            config = new FileConfiguration(configFile);
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
