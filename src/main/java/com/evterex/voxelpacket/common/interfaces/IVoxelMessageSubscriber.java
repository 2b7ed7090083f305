package com.evterex.voxelpacket.common.interfaces;

import com.evterex.voxelpacket.common.VoxelMessage;

/**
 * Receives the VoxelPacket messages of the short codes it subscribed to.
 */
public interface IVoxelMessageSubscriber
{
    /**
     * Called once for each message whose short code was subscribed, with message.sender already
     * set.
     */
    void ReceiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message);

    // Called when ReceiveMessage failed on a ClassCastException, such as data of the wrong type
    void ReceiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex);
}
