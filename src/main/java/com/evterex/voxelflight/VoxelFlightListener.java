package com.evterex.voxelflight;

import com.evterex.voxelmodpack.VoxelModPackPlugin;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;
import com.evterex.voxelpacket.server.VoxelPacketServer;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.logging.Logger;

import net.minecraft.server.v1_4_6.Packet10Flying;
import net.minecraft.server.v1_4_6.Packet202Abilities;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Gives noclip movement to permitted players, and excuses the first fall damage after a player
 * with voxelflight.fly stops flying.
 */
public class VoxelFlightListener implements Listener, IVoxelMessageSubscriber {

    private static Logger log = Logger.getLogger("VoxelModPackPlugin");

    private static boolean enableVoxelFlight;

    public void onEnable(VoxelModPackPlugin parentPlugin) {
        enableVoxelFlight = parentPlugin.getConfigOption("voxelflight.enabled", true);

        if (enableVoxelFlight) {
            // Throwable, not Exception, is caught because a missing ProtocolLib shows up as
            // NoClassDefFoundError, which is an Error.
            try {
                VoxelFlightPacketAdapterProtocolLib adapter 
                        = new VoxelFlightPacketAdapterProtocolLib(parentPlugin, this);
                adapter.addListener();
            } catch (Throwable th) {
                log.info("[VoxelModPackPlugin] ProtocolLib is not installed, using failover method");
                // Only this fallback adapter is kept, so onDisable restores packet classes only
                // when it was used.
                packetAdapter = new VoxelFlightPacketAdapterPacket(parentPlugin, this);
                packetAdapter.onEnable();
            }
            parentPlugin.getServer().getPluginManager().registerEvents(this, parentPlugin);
            log.info("[VoxelModPackPlugin] VoxelFlight functions are ENABLED");
            // Subscribing routes client NOCLIP messages to ReceiveMessage.
            VoxelPacketServer.GetInstance().Subscribe(this, "NOCLIP");
        }
    }

    public void onDisable(VoxelModPackPlugin parentPlugin) {
        if (packetAdapter != null) {
            packetAdapter.onDisable();
            packetAdapter = null;
        }
    }

    /**
     * Manages the player's movement if they have NOCLIP enabled
     * 
     * @param player
     * @param flyPacket
     * @return true if the packet was handled here and should be cancelled
     */
    public synchronized boolean handlePacket10Flying(CraftPlayer player, Packet10Flying flyPacket) {
        if (enableVoxelFlight 
                && player.getHandle().Y 
                && (player.hasPermission("zombes.noclip") || player.hasPermission("voxelflight.noclip"))) {
            // The first qualifying packet only starts tracking and is processed normally; later
            // ones are applied by the connection and the caller cancels them.
            if (!playerConnections.containsKey(player)) {
                // Start tracking this player's movement; this packet is still processed normally
                playerConnections.put(player, new VoxelFlightPlayerConnection(player));
                return false;
            } else {
                // Apply the packet information to the player's movements
                VoxelFlightPlayerConnection connection = playerConnections.get(player);
                connection.handlePacket10Flying(flyPacket);
                return true;
            }
        } else if (flyPacket.g && player.getHandle().onGround) {
            stoppedFlyingPlayers.remove(player);
        }
        return false;
    }

    /**
     * Handled when a player stops flying. This is necessary to void fall
     * damage, because Bukkit seems to handle flying players with Minecraft's
     * regular logic. This means that the player will take fall damage when they
     * land after flying if this method wasn't present.
     * 
     * @param player
     * @param capabilities
     */
    public synchronized void handleStoppedFlying(CraftPlayer player, Packet202Abilities capabilities) {
        // Players without voxelflight.fly are never added and take normal fall damage.
        if (player.hasPermission("voxelflight.fly")) {
            stoppedFlyingPlayers.add(player);
        }
    }

    /**
     * When the player joins, inform the client that they can use NOCLIP.
     * Otherwise, we cannot alter their local client, since this passes them a
     * special command through VoxelPacket.
     * 
     * @param event
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if ((player.hasPermission("zombes.noclip") || player.hasPermission("voxelflight.noclip"))
                && player instanceof CraftPlayer) {
            try {
                VoxelPacketServer.GetInstance().SendMessageTo(player, "NOCLIP", true, null);
            } catch (Exception ex) {
            }
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        Entity entity = event.getEntity();

        if (entity != null) {
            // The decision uses this event's own cause, and applies only to a CraftPlayer whose
            // handle has Y set, the flag that also gates noclip packet handling.
            if (event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION
                    && entity instanceof CraftPlayer
                    && ((CraftPlayer) entity).getHandle().Y) {
                event.setCancelled(true);
            }

            // The exemption is one-shot: the first excused fall removes it.
            if (event.getCause() == EntityDamageEvent.DamageCause.FALL && stoppedFlyingPlayers.contains(entity)) {
                event.setCancelled(true);
                stoppedFlyingPlayers.remove(entity);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLeave(PlayerQuitEvent event) {
        // Dropping per-player state on quit keeps departed players out of both collections.
        playerConnections.remove(event.getPlayer());
        stoppedFlyingPlayers.remove(event.getPlayer());
    }

    @Override
    public void ReceiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message) {
        CraftPlayer player = message.sender.getBukkitEntity();
        if ((player.hasPermission("zombes.noclip") || player.hasPermission("voxelflight.noclip"))) {
            if (message.HasShortCode("NOCLIP")) {
                // The client value is written to Y only after the permission check above.
                message.sender.Y = (Boolean) message.Data();
            }
        }
    }

    @Override
    public void ReceiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex) {
    }
    private Hashtable<Player, VoxelFlightPlayerConnection> playerConnections 
        = new Hashtable<Player, VoxelFlightPlayerConnection>();
    private Set<Player> stoppedFlyingPlayers = new HashSet<Player>();
    private VoxelFlightPacketAdapterPacket packetAdapter;
}
