/*
 * Reads its settings once in onEnable into static fields, then, on each player join, sends that
 * player a VoxelPacket message built from those fields. Joins are ignored until onEnable has set
 * the flag, since the flag starts false and onPlayerJoin returns at once while it is false.
 */
package com.evterex.voxelboards;

import com.evterex.voxelmodpack.VoxelModPackPlugin;
import com.evterex.voxelpacket.server.VoxelPacketServer;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 
 * Detects when a player has joined and sends the configured wiki URL and
 * wiki API URL to the player through VoxelPacket, as "url|apiurl" under the
 * short code VBURL.
 * 
 * The client side will then connect to the published url with the chosen api.
 *
 */
public class VoxelBoardsListener implements Listener {

    private static Logger log = Logger.getLogger("VoxelModPackPlugin");

    /**
     * Static, so it is shared by every instance; only onEnable sets it.
     */
    private static boolean enableVoxelBoards = false;
    /**
     * onEnable overwrites both URLs with config values or their own defaults, so these initial
     * values are never sent.
     */
    private static String voxelBoardsURL = "http://wiki.example/minecraft/";
    private static String voxelBoardsAPIURL = "http://wiki.example/w/api.php";

    public void onEnable(VoxelModPackPlugin parentPlugin) {

        // Events are registered before the config is read, so a join handled in between still sees
        // the flag as false and is skipped.
        parentPlugin.getServer().getPluginManager().registerEvents(this, parentPlugin);

        enableVoxelBoards = parentPlugin.getConfigOption("voxelboards.enabled", false);
        voxelBoardsURL = parentPlugin.getConfigOption("voxelboards.wikiurl", "http://en.wikipedia.org/wiki/");
        voxelBoardsAPIURL = parentPlugin.getConfigOption("voxelboards.wikiapiurl", "http://en.wikipedia.org/w/api.php");

        // Both URLs must be non-empty: with wikiurl set to "", the feature stays off even when
        // enabled is true.
        enableVoxelBoards = enableVoxelBoards && (voxelBoardsURL.length() > 0 && voxelBoardsAPIURL.length() > 0);

        if (enableVoxelBoards) {
            log.info("[VoxelModPackPlugin] VoxelBoards functions are ENABLED");
        }
    }

    public void onDisable(JavaPlugin parentPlugin) {
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!enableVoxelBoards) {
            return;
        }
        // Failures while sending are swallowed, so the player's join goes on without the message.
        try {
            Player player = event.getPlayer();
            if (player != null) {
                VoxelPacketServer.GetInstance().SendMessageTo(
                        player,
                        "VBURL",
                        String.format("%s|%s", voxelBoardsURL, voxelBoardsAPIURL),
                        null);
            }
        } catch (Exception ex) {
        }
    }			
}
