package com.evterex.voxeltextures;

import com.evterex.voxelmodpack.VoxelModPackPlugin;
import com.evterex.voxelpacket.exceptions.VoxelPacketException;
import com.evterex.voxelpacket.server.VoxelPacketServer;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 
 * Sends the server's texture pack URL to each joining player through VoxelPacket under the short
 * code VTURL. The command /voxeltextures <url> changes it and sends it to every online player.
 *
 */
public class VoxelTexturesListener implements Listener {

    private static Logger log = Logger.getLogger("VoxelModPackPlugin");

    /**
     * Static, so isEnabled can be static; every onEnable and every command sets both again.
     */
    private static boolean enableVoxelTextures = false;
    private static String voxelTexturesURL = "";

    private VoxelModPackPlugin parentPlugin;

    public void onEnable(VoxelModPackPlugin parentPlugin) {
        this.parentPlugin = parentPlugin;

        parentPlugin.getServer().getPluginManager().registerEvents(this, parentPlugin);

        // Read again at every start, so a URL saved by the command also holds after a restart.
        enableVoxelTextures = parentPlugin.getConfigOption("voxeltextures.enabled", false);
        voxelTexturesURL = parentPlugin.getConfigOption("voxeltextures.url", "");

        if (isEnabled()) {
            log.info("[VoxelModPackPlugin] VoxelTextures functions are ENABLED");
        }
    }

    public void onDisable(JavaPlugin parentPlugin) {
    }

    /**
     * The URL is required: without one nothing is sent even when voxeltextures.enabled is true.
     */
    private static boolean isEnabled() {
        // With voxeltextures.enabled true but an empty URL, the module stays off.
        return enableVoxelTextures && voxelTexturesURL.length() > 0;
    }

    /**
     * /voxeltextures <url>: stores the URL, turns the module on and sends the URL to every
     * online player.
     * 
     * @return false when the arguments are wrong, so the server prints the usage
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("voxeltextures.admin")) {
            sender.sendMessage("You do not have permission to change the texture pack");
            return true;
        }
        if (args.length != 1) {
            // Returning false makes the server print the usage, "/voxeltextures <url>".
            return false;
        }

        // The URL is not checked; any single argument is stored.
        voxelTexturesURL = args[0];
        // Turned on in memory as well as in the config, so players who join before the next start
        // get the URL.
        enableVoxelTextures = true;
        parentPlugin.setConfigOption("voxeltextures.url", voxelTexturesURL);
        parentPlugin.setConfigOption("voxeltextures.enabled", true);
        // Saved before sending, so the URL stays stored even when sending fails.
        parentPlugin.saveConfig();

        try {
            // A failed send is ignored, and the sender is still told the pack was set.
            VoxelPacketServer.GetInstance().SendMessage("VTURL", voxelTexturesURL, null);
        } catch (VoxelPacketException ex) {
        }
        sender.sendMessage("Texture pack set to " + voxelTexturesURL);
        return true;
    }

    /**
     * HIGHEST runs after the join handlers of lower priority.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!isEnabled()) {
            return;
        }
        try {
            // Every failure to send is ignored, so the join goes on.
            VoxelPacketServer.GetInstance().SendMessageTo(event.getPlayer(), "VTURL", voxelTexturesURL, null);
        } catch (Exception ex) {
        }
    }
}
