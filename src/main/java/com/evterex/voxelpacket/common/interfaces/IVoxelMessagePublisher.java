package com.evterex.voxelpacket.common.interfaces;

/**
 * Hands VoxelPacket messages to their subscribers.
 */
public interface IVoxelMessagePublisher
{
}
