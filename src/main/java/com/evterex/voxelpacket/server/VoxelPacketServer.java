/*
 * Encodes outgoing messages and dispatches incoming ones, one instance per enable cycle. Both send
 * methods go through Encode, which checks that the plugin was set and the short code is not empty,
 * then serializes through VoxelMessage. SendMessage encodes once and sends the same bytes to every
 * online player. An incoming payload is decoded and marked with its sender's handle, then handed
 * to each subscriber of its short code in the order they subscribed. A ClassCastException from one
 * subscriber goes to that subscriber's failure callback, and the loop goes on to the next.
 */
package com.evterex.voxelpacket.server;

import com.evterex.voxelpacket.common.Util;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;
import com.evterex.voxelpacket.exceptions.VoxelPacketException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Sends VoxelPacket messages to the players' client mods on the plug-in channel, and hands each
 * message that a client sends to the subscribers of its short code.
 */
public class VoxelPacketServer implements IVoxelMessagePublisher, PluginMessageListener
{
    private static Logger log = Logger.getLogger("VoxelModPackPlugin");

    public static final String CHANNEL = "VoxelPacket";

    // Dropped by VoxelPacketListener.onDisable, so that a later start has no subscribers of before
    static VoxelPacketServer instance;

    // Set by VoxelPacketListener.onEnable: nothing is sent before
    JavaPlugin plugin;

    /**
     * Maps each short code to its subscribers in subscription order. Nothing here removes an
     * entry, and a subscriber added twice under one code gets each message twice.
     */
    private final Map<String, List<IVoxelMessageSubscriber>> subscribers = new HashMap<String, List<IVoxelMessageSubscriber>>();


    public static VoxelPacketServer GetInstance()
    {
        // Created on first use, which includes the first call after onDisable cleared it.
        if (instance == null) instance = new VoxelPacketServer();
        return instance;
    }


    public void Subscribe(IVoxelMessageSubscriber subscriber, String shortCode)
    {
        if (!subscribers.containsKey(shortCode)) subscribers.put(shortCode, new ArrayList<IVoxelMessageSubscriber>());
        subscribers.get(shortCode).add(subscriber);
    }


    public void SendMessageTo(Player player, String shortCode, Object data, Entity relevantEntity) throws VoxelPacketException
    {
        // Encode throws before the send, so a refused message reaches no player.
        player.sendPluginMessage(plugin, CHANNEL, Encode(shortCode, data, relevantEntity));
    }


    // Sends the message to every online player
    public void SendMessage(String shortCode, Object data, Entity relevantEntity) throws VoxelPacketException
    {
        // Encoded before the loop, so a refused message throws before any player is sent anything.
        byte[] message = Encode(shortCode, data, relevantEntity);
        for (Player player : Util.GetServer().getOnlinePlayers())
        {
            player.sendPluginMessage(plugin, CHANNEL, message);
        }
    }


    private byte[] Encode(String shortCode, Object data, Entity relevantEntity) throws VoxelPacketException
    {
        // Checked first, so while disabled even a valid message is refused.
        if (plugin == null) throw new VoxelPacketException("VoxelPacket is not enabled");
        if (shortCode == null || shortCode.length() == 0) throw new VoxelPacketException("A message needs a short code");
        try
        {
            // A null entity is sent as id -1, as in SendMessage("VTURL", url, null).
            return new VoxelMessage(shortCode, data, relevantEntity != null ? relevantEntity.getEntityId() : -1).ToBytes();
        }
        catch (IOException ex)
        {
            // ToBytes throws NotSerializableException, an IOException, for data such as a plain
            // Object. Wrapping it gives callers one exception type to catch.
            throw new VoxelPacketException("The data of " + shortCode + " cannot be serialized", ex);
        }
    }


    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] bytes)
    {
        VoxelMessage message;
        try
        {
            // Any decode failure is logged and the payload is dropped: a stream that is not
            // serialized, a bad cast of the short code, or an unknown class. The bytes 1, 2, -1,
            // for example, are logged as "01 02 ff ".
            message = VoxelMessage.FromBytes(bytes);
        }
        catch (Exception ex)
        {
            log.warning("[VoxelModPackPlugin] Dropped a VoxelPacket message that does not decode: " + Util.GetDisplayBytes(bytes));
            return;
        }
        // Set before dispatch, so every subscriber can see who sent the message. The cast requires
        // a CraftBukkit player.
        message.sender = ((CraftPlayer)player).getHandle();

        List<IVoxelMessageSubscriber> shortCodeSubscribers = subscribers.get(message.ShortCode());
        // A message whose short code has no subscribers is ignored without a log line.
        if (shortCodeSubscribers == null) return;
        for (IVoxelMessageSubscriber subscriber : shortCodeSubscribers)
        {
            try
            {
                subscriber.ReceiveMessage(this, message);
            }
            catch (ClassCastException ex)
            {
                // Only ClassCastException is caught here. Any other exception from a subscriber
                // leaves this method and skips the remaining subscribers.
                subscriber.ReceiveMessageClassCastFailure(this, message, ex);
            }
        }
    }
}
