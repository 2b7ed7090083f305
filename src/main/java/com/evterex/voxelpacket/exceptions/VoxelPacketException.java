package com.evterex.voxelpacket.exceptions;

/**
 * Thrown when a VoxelPacket message cannot be sent.
 */
public class VoxelPacketException extends Exception
{
    /**
     * Exceptions are Serializable; this fixes the version of the serialized form.
     */
    private static final long serialVersionUID = 1L;

    public VoxelPacketException(String message)
    {
        super(message);
    }

    public VoxelPacketException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
