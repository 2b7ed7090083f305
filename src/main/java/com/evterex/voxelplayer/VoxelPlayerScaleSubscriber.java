package com.evterex.voxelplayer;

import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;
import com.evterex.voxelpacket.exceptions.VoxelPacketException;
import com.evterex.voxelpacket.server.VoxelPacketServer;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Applies scale requests from clients and rebroadcasts the accepted ones.
 */
public class VoxelPlayerScaleSubscriber implements IVoxelMessageSubscriber {
    private static Logger log = Logger.getLogger("VoxelModPackPlugin");
    private final VoxelPlayerScalingManager playerScalingManager;

    public VoxelPlayerScaleSubscriber(VoxelPlayerScalingManager playerScalingManager) {
        this.playerScalingManager = playerScalingManager;
    }

    @Override
    public void ReceiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message) {
        VoxelPlayerReplicationPayload playerScalePayload = (VoxelPlayerReplicationPayload) message.Data();

        // The player who sent the message to us
        Player player = message.sender.getBukkitEntity();

        // The player who the player wants to change the scale of
        Player targetPlayer = Bukkit.getPlayer(playerScalePayload.getPlayerName());
        // The target must be online. Requests naming an offline player are dropped without a
        // reply.
        if(targetPlayer == null) { return; }

        // If the player doesn't have VoxelPlayerScale admin permission, and makes the request to scale someone else...
        // Ta ta!
        if(!player.hasPermission("voxelplayerscale.admin") &&
                !player.getName().equals(playerScalePayload.getPlayerName())) { return; }

        // Update the scale
        this.playerScalingManager.updatePlayerScaling(targetPlayer, playerScalePayload);

        // ...and broadcast the message to everyone
        try {
            // The payload is forwarded unchanged to everyone, sender included. Raw scale values
            // are stored, so readers rely on the clamped getters.
            VoxelPacketServer.GetInstance().SendMessage(VoxelPlayerListener.PLAYER_SCALING_SHORTCODE, playerScalePayload, null);
        } catch (VoxelPacketException vpe) {
            log.warning("[VoxelModPackPlugin] Could not send the scaling of " + targetPlayer.getName() + ": " + vpe.getMessage());
        }
    }

    /**
     * Requests whose data is not a replication payload are ignored.
     */
    @Override
    public void ReceiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message,
            ClassCastException ex) {
    }
}
