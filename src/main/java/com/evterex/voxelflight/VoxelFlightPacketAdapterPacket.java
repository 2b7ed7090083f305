package com.evterex.voxelflight;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.server.v1_4_6.IntHashMap;
import net.minecraft.server.v1_4_6.Packet;
import net.minecraft.server.v1_4_6.Packet10Flying;
import net.minecraft.server.v1_4_6.Packet202Abilities;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;

import packets.Packet10;
import packets.Packet11;
import packets.Packet12;
import packets.Packet13;
import packets.Packet202;

/**
 * This replaces the Packets that the server uses with versions that contain a
 * copy of this information so that it can be preserved during the packet's
 * lifecycle
 */
public class VoxelFlightPacketAdapterPacket {

    /**
     * Set only after the packet classes are swapped and cleared before they are restored, so
     * getInstance returns null whenever the replacements are not active.
     */
    private static VoxelFlightPacketAdapterPacket instance;

    private Class<? extends Packet> oldPacket10;
    private Class<? extends Packet> oldPacket11;
    private Class<? extends Packet> oldPacket12;
    private Class<? extends Packet> oldPacket13;
    private Class<? extends Packet> oldPacket202;

    private VoxelFlightListener listener;

    public VoxelFlightPacketAdapterPacket() {
    }

    public static VoxelFlightPacketAdapterPacket getInstance() {
        return instance;
    }

    public VoxelFlightPacketAdapterPacket(Plugin plugin, VoxelFlightListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces Minecraft's packet classes for ids 10-13 and 202, keeping the
     * old ones so that onDisable can restore them.
     */
    public void onEnable() {
        // Each call returns the previous class, or null on failure; onDisable restores only the
        // non-null ones.
        oldPacket10 = SetPacketClassForId(10, Packet10.class);
        oldPacket11 = SetPacketClassForId(11, Packet11.class);
        oldPacket12 = SetPacketClassForId(12, Packet12.class);
        oldPacket13 = SetPacketClassForId(13, Packet13.class);
        oldPacket202 = SetPacketClassForId(202, Packet202.class);
        instance = this;
    }

    public void onDisable() {
        instance = null;
        if (oldPacket10 != null) {
            SetPacketClassForId(10, oldPacket10);
        }
        oldPacket10 = null;
        if (oldPacket11 != null) {
            SetPacketClassForId(11, oldPacket11);
        }
        oldPacket11 = null;
        if (oldPacket12 != null) {
            SetPacketClassForId(12, oldPacket12);
        }
        oldPacket12 = null;
        if (oldPacket13 != null) {
            SetPacketClassForId(13, oldPacket13);
        }
        oldPacket13 = null;
        if (oldPacket202 != null) {
            SetPacketClassForId(202, oldPacket202);
        }
        oldPacket202 = null;
    }

    /**
     * Reflection-based method used to replace the packet at the Minecraft level
     *
     * @param packetId
     * @param newClass
     * @return the class previously registered for the id, or null on failure
     */
    protected static Class<? extends Packet> SetPacketClassForId(int packetId, Class<? extends Packet> newClass) {
        try {
            IntHashMap packetIdToClassMap = Packet.l;
            // Read before the entry is removed, since this is the class onDisable restores.
            Class<? extends Packet> oldClass = (Class<? extends Packet>) packetIdToClassMap.get(packetId);
            packetIdToClassMap.d(packetId);
            packetIdToClassMap.a(packetId, newClass);
            Map<Class<? extends Packet>, Integer> packetClassToIdMap 
                    = getPrivateValue(Packet.class, null, "a");
            packetClassToIdMap.put(newClass, packetId);
            return oldClass;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The handle methods below delegate the work of handling players to the 
     * main listener
     *
     * @param player
     * @param packet10flying
     * @return
     */
    public boolean handlePacket10Flying(CraftPlayer player, Packet10Flying packet10flying) {
        // Without a listener nothing is handled and the packet is not cancelled.
        if (listener != null) {
            return listener.handlePacket10Flying(player, packet10flying);
        }
        return false;
    }

    public synchronized void handleStoppedFlying(CraftPlayer player, Packet202Abilities capabilities) {
        if (listener != null) {
            listener.handleStoppedFlying(player, capabilities);
        }
    }

    /**
     * Reads a declared, possibly private, field through reflection.
     *
     * @param <T>
     * @param instanceClass
     * @param instance
     * @param obfuscatedFieldName
     * @return the field's value, or null if it could not be read
     */
    public static <T> T getPrivateValue(Class instanceClass, Object instance, String obfuscatedFieldName) {
        try {
            // getDeclaredField finds only fields declared on instanceClass itself, not inherited
            // ones.
            Field field = instanceClass.getDeclaredField(obfuscatedFieldName);
            field.setAccessible(true);
            return (T) field.get(instance);
        } catch (Exception ex) {
            return null;
        }
    }
}
