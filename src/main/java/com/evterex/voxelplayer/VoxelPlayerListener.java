package com.evterex.voxelplayer;

import com.evterex.voxelmodpack.VoxelModPackPlugin;
import com.evterex.voxelpacket.exceptions.VoxelPacketException;
import com.evterex.voxelpacket.server.VoxelPacketServer;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bridges Bukkit events to VoxelPacket messages. The flags and the rank provider are static, so
 * every instance of this listener shares them.
 */
public class VoxelPlayerListener implements Listener {

    // / <summary>
    // / Accesses the logger
    // / </summary>
    private static Logger log = Logger.getLogger("VoxelModPackPlugin");

    // / <summary>
    // / The broadcast shortcode used to set rank information
    // / </summary>
    public static final String VRANK_SHORTCODE = "VRANK";

    // / <summary>
    // / The broadcast shortcode to clear rank information
    // / </summary>
    public static final String VRANK_CLEAR_SHORTCODE = "VRANKC";

    // / <summary>
    // / The broadcast shortcode used to disable the server replacement of chat
    // handling.
    // / </summary>
    public static final String DISABLE_SERVER_CHAT_SHORTCODE = "DISVPC";

    // / <summary>
    // / The broadcast shortcode used to disable the chat bubble chat handling.
    // / </summary>
    public static final String DISABLE_BUBBLE_SHORTCODE = "DISBBL";

    // / <summary>
    // / The broadcast shortcode used to adjust a players scale
    // / </summary>
    public static final String PLAYER_SCALING_SHORTCODE = "PLRSCL";

    // / <summary>
    // / Provider of rank information used by this sub module
    // / </summary>
    private static IRankInformationProvider rankInformationProvider = null;

    // / <summary>
    // / Registers an IRankInformationProvider with this plugin.
    // / </summary>
    /// <param name="provider">
    /// The IRankInformationProvider object which provides rank
    /// information to this plugin.
    /// </param>
    public static void RegisterRankInformationProvider(IRankInformationProvider provider) {
        // Only one provider is held. A later registration replaces the earlier one, and null turns
        // off rank messages on join.
        VoxelPlayerListener.rankInformationProvider = provider;
    }

    // / <summary>
    // / Flag to fully enable and disable the VoxelPlayer functions.
    // / </summary>
    private static boolean enableVoxelPlayer = true;

    // / <summary>
    // / Flag to deny client bubble chats.
    // / </summary>
    private static boolean disableBubbles = false;

    // / <summary>
    // / Flag to deny server chats.
    // / </summary>
    private static boolean disableServerChat = false;

    // / <summary>
    // / Manager for our VoxelPlayerScaling data, lives here on the heap.
    // / </summary>
    private VoxelPlayerScalingManager playerScalingManager;

    public void onEnable(VoxelModPackPlugin parentPlugin) {
        // Created before registerEvents so the join and quit handlers, which use the manager
        // without a null check, never see it unset.
        this.playerScalingManager = new VoxelPlayerScalingManager();

        parentPlugin.getServer().getPluginManager().registerEvents(this, parentPlugin);
        VoxelPlayerListener.enableVoxelPlayer = parentPlugin.getConfigOption("voxelplayer.enabled", true);
        VoxelPlayerListener.disableBubbles = parentPlugin.getConfigOption("voxelplayer.nobubbles", false);
        VoxelPlayerListener.disableServerChat = parentPlugin.getConfigOption("voxelplayer.clientbubbles", false);

        if (VoxelPlayerListener.enableVoxelPlayer) {
            VoxelPlayerListener.log.info("[VoxelModPackPlugin] VoxelPlayer functions are ENABLED");
            // Scale requests are only accepted while VoxelPlayer is enabled. The subscriber shares
            // this listener's manager, so accepted scalings are the ones replayed to joining
            // players.
            VoxelPacketServer.GetInstance().Subscribe(new VoxelPlayerScaleSubscriber(this.playerScalingManager), VoxelPlayerListener.PLAYER_SCALING_SHORTCODE);
        }
    }

    public void onDisable(JavaPlugin parentPlugin) {
        // Clears the static provider so no reference to it survives a disable.
        VoxelPlayerListener.rankInformationProvider = null;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Nothing is cancelled here, so the normal chat still goes out whether or not VCHAT
        // messages are sent.
        if (!VoxelPlayerListener.enableVoxelPlayer || VoxelPlayerListener.disableServerChat) {
            return;
        }

        Player player = event.getPlayer(); // The player who sent the message
        if (player != null) {
            // One VCHAT message per recipient, so only players who would see the chat get it. This
            // may run off the main thread.
            for (Player recipient : event.getRecipients()) { // For each of the players who can see the message
                try {
                    // A failed send to one recipient is ignored so the remaining recipients still
                    // get theirs.
                    VoxelPacketServer.GetInstance().SendMessageTo(recipient, "VCHAT", new VoxelPlayerPayload(player.getName(), event.getMessage()), null);
                } catch (VoxelPacketException vpe) {

                }
            }
        }
    }

    // / <summary>
    // / Handle the player joining event
    // / </summary>
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!VoxelPlayerListener.enableVoxelPlayer) {
            return;
        }

        Player player = event.getPlayer();
        // Tell the player about chat bubble settings
        if (VoxelPlayerListener.disableBubbles) {
            try {
                VoxelPacketServer.GetInstance().SendMessageTo(player, VoxelPlayerListener.DISABLE_BUBBLE_SHORTCODE, null, null);
            } catch (Exception pe) {
            } // Suppress errors
        }
        if (VoxelPlayerListener.disableServerChat) {
            try {
                VoxelPacketServer.GetInstance().SendMessageTo(player, VoxelPlayerListener.DISABLE_SERVER_CHAT_SHORTCODE, null, null);
            } catch (Exception pe) {
            } // Suppress errors
        }

        if (VoxelPlayerListener.rankInformationProvider != null) {
            // Clear first so the new client drops any rank colours it already holds. A send
            // failure anywhere in this block stops the remaining rank messages for this join.
            try {
                VoxelPacketServer.GetInstance().SendMessageTo(player, VoxelPlayerListener.VRANK_CLEAR_SHORTCODE, null, null);

                HashMap<String, Integer> rankColours = VoxelPlayerListener.rankInformationProvider.ProvideRankColoursForConnectedPlayers();
                for (Map.Entry<String, Integer> rankColour : rankColours.entrySet()) {
                    // Sent only to the joining player. Providers may leave default-coloured
                    // players out of the map.
                    VoxelPacketServer.GetInstance().SendMessageTo(player, VoxelPlayerListener.VRANK_SHORTCODE, new VoxelPlayerPayload(rankColour.getKey(), rankColour.getValue()), null);
                }
                // Broadcast to everyone so existing clients learn the newcomer's colour. The
                // newcomer may get its own colour twice if the map above already held it.
                VoxelPacketServer.GetInstance().SendMessage(VoxelPlayerListener.VRANK_SHORTCODE, new VoxelPlayerPayload(player.getName(), VoxelPlayerListener.rankInformationProvider.ProvideRankColourFor(player)), null);
            } catch (VoxelPacketException vpe) {
            }
        }

        // Now send out information about every player currently being scaled!
        for (VoxelPlayerReplicationPayload payload : this.playerScalingManager.getPlayerScalings().values())
            try {
                // Replays every stored scaling so the new client matches what others already see.
                // A failed send skips only that one payload.
                VoxelPacketServer.GetInstance().SendMessageTo(player, VoxelPlayerListener.PLAYER_SCALING_SHORTCODE, payload, null);
            } catch (VoxelPacketException vpe) {
            }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLeave(PlayerQuitEvent event) {
        // Drops the scaling so it is not replayed to later joiners. This runs even when
        // VoxelPlayer is disabled, and removing a player with no entry does nothing.
        this.playerScalingManager.removePlayerScaling(event.getPlayer());
    }
}
