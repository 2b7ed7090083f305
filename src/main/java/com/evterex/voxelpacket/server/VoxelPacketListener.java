/*
 * Ties VoxelPacketServer to the plug-in's start and stop. onEnable registers the channel in both
 * directions, makes the singleton the listener for incoming payloads, and gives it the plugin that
 * its sends require. onDisable unregisters both directions and drops the singleton.
 */
package com.evterex.voxelpacket.server;

import com.evterex.voxelpacket.common.Util;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

/**
 * Joins VoxelPacket to the server: registers the plug-in channel both ways, and hands incoming
 * payloads to VoxelPacketServer.
 */
public class VoxelPacketListener
{
    public void onEnable(JavaPlugin plugin)
    {
        Util.SetPlugin(plugin);

        Messenger messenger = plugin.getServer().getMessenger();
        messenger.registerOutgoingPluginChannel(plugin, VoxelPacketServer.CHANNEL);
        messenger.registerIncomingPluginChannel(plugin, VoxelPacketServer.CHANNEL, VoxelPacketServer.GetInstance());
        // This is set last, and only once it is set does Encode accept sends; before that every
        // send throws "VoxelPacket is not enabled".
        VoxelPacketServer.GetInstance().plugin = plugin;
    }


    public void onDisable(JavaPlugin plugin)
    {
        Messenger messenger = plugin.getServer().getMessenger();
        messenger.unregisterIncomingPluginChannel(plugin, VoxelPacketServer.CHANNEL);
        messenger.unregisterOutgoingPluginChannel(plugin, VoxelPacketServer.CHANNEL);
        // The next GetInstance builds a new server whose plugin is null, so sends throw until
        // onEnable runs again.
        VoxelPacketServer.instance = null;
    }
}
