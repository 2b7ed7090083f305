/*
 * Loads six feature listeners, turns them on and off as one plugin, and offers shared
 * configuration helpers. onLoad creates every listener and then tries to attach a PermissionsEx
 * rank provider to the player listener. The server's onEnable and onDisable then call each
 * listener in the same fixed order. Every command is passed to the textures listener, and the
 * getters write their resolved value back into the configuration.
 */
package com.evterex.voxelmodpack;

import com.evterex.voxelboards.VoxelBoardsListener;
import com.evterex.voxelflight.VoxelFlightListener;
import com.evterex.voxelget.VoxelGetListener;
import com.evterex.voxelpacket.server.VoxelPacketListener;
import com.evterex.voxelplayer.VoxelPlayerListener;
import com.evterex.voxelplayer.rankproviders.RankProviderPermissionsEx;
import com.evterex.voxeltextures.VoxelTexturesListener;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class VoxelModPackPlugin extends JavaPlugin
{
    private static Logger log = Logger.getLogger("VoxelModPackPlugin");

    private VoxelPacketListener voxelPacketListener;
    private VoxelPlayerListener voxelPlayerListener;
    private VoxelTexturesListener voxelTexturesListener;
    private VoxelBoardsListener voxelBoardsListener;
    private VoxelFlightListener voxelFlightListener;
    private VoxelGetListener voxelGetListener;


    public VoxelModPackPlugin()
    {
        super();
    }

    @Override
    public void onLoad()
    {
        // The listeners are built here rather than in onEnable because the rank provider below
        // needs the player listener to exist already.
        voxelPacketListener = new VoxelPacketListener();
        voxelPlayerListener = new VoxelPlayerListener();
        voxelTexturesListener = new VoxelTexturesListener();
        voxelBoardsListener = new VoxelBoardsListener();
        voxelFlightListener = new VoxelFlightListener();
        voxelGetListener = new VoxelGetListener();

        // If PermissionsEx exists - use it as rank provider
        log.info("[VoxelModPackPlugin] Setting up permissions providers");

        // Try PermissionsEx
        try
        {
            RankProviderPermissionsEx permissionsExRankProvider = new RankProviderPermissionsEx();
            log.info("[VoxelModPackPlugin] Successfully initialised PermissionsEx provider.");

            permissionsExRankProvider.onInit(voxelPlayerListener);

            log.info("[VoxelModPackPlugin] PermissionsEx rank provider registered ok!");
        }
        catch (Throwable th)
        {
            log.info("[VoxelModPackPlugin] PermissionsEx not found, disabling rank provider.");
        }
    }


    @Override
    public void onEnable()
    {
        voxelPacketListener.onEnable(this);
        voxelPlayerListener.onEnable(this);
        voxelTexturesListener.onEnable(this);
        voxelBoardsListener.onEnable(this);
        voxelFlightListener.onEnable(this);
        voxelGetListener.onEnable(this);

        // Saving comes after every listener is enabled, so any option that getConfigOption filled
        // in during those calls reaches the file on disk.
        this.saveConfig();
    }


    @Override
    public void onDisable()
    {
        // Listeners are shut down in the same order in which they were enabled.
        voxelPacketListener.onDisable(this);
        voxelPlayerListener.onDisable(this);
        voxelTexturesListener.onDisable(this);
        voxelBoardsListener.onDisable(this);
        voxelFlightListener.onDisable(this);
        voxelGetListener.onDisable(this);
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // VoxelTextures glue
        if (voxelTexturesListener != null)
        {
            return voxelTexturesListener.onCommand(sender, command, label, args);
        }
        return false;
    }


    // Config stuff
    public boolean getConfigOption(String path, boolean defaultValue)
    {
        boolean optionValue = this.getConfig().getBoolean(path, defaultValue);
        // Writing the value back makes a missing key take the default, so the next saveConfig
        // persists it. For example, an absent "a.b" with default true is stored as true.
        getConfig().set(path, optionValue);
        return optionValue;
    }


    public String getConfigOption(String path, String defaultValue)
    {
        String optionValue = this.getConfig().getString(path, defaultValue);
        getConfig().set(path, optionValue);
        return optionValue;
    }


    public void setConfigOption(String path, boolean optionValue)
    {
        getConfig().set(path, optionValue);
    }


    public void setConfigOption(String path, String optionValue)
    {
        getConfig().set(path, optionValue);
    }
}
