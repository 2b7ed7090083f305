package com.evterex.voxelpacket.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.minecraft.server.v1_4_6.EntityPlayer;

/**
 * One VoxelPacket message: a short code, the id of its relevant entity (-1 for none) and its
 * data. It travels as the Java serialization of those three, in that order.
 */
public class VoxelMessage
{
    // The player who sent the message, set when it comes from a client
    public EntityPlayer sender;

    private final String shortCode;
    private final int relevantEntityId;
    private final Object data;


    public VoxelMessage(String shortCode, Object data, int relevantEntityId)
    {
        this.shortCode = shortCode;
        this.data = data;
        this.relevantEntityId = relevantEntityId;
    }


    public String ShortCode()
    {
        return shortCode;
    }


    public boolean HasShortCode(String shortCode)
    {
        return this.shortCode.equals(shortCode);
    }


    public Object Data()
    {
        return data;
    }


    // Data that is not Serializable throws a NotSerializableException
    public byte[] ToBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream stream = new ObjectOutputStream(bytes);
        // FromBytes reads in this same order (code, id, data), so the two must change together.
        stream.writeObject(shortCode);
        stream.writeInt(relevantEntityId);
        stream.writeObject(data);
        // Closing flushes the object stream's buffer into the byte array; without it the id and
        // data could be missing from the result.
        stream.close();
        return bytes.toByteArray();
    }


    public static VoxelMessage FromBytes(byte[] bytes) throws IOException, ClassNotFoundException
    {
        // Bytes that do not start a Java serialization stream throw here, before any field is
        // read.
        ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(bytes));
        String shortCode = (String)stream.readObject();
        int relevantEntityId = stream.readInt();
        // The data is read last and may be null, as any serializable value may.
        return new VoxelMessage(shortCode, stream.readObject(), relevantEntityId);
    }
}
