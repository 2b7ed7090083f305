package com.evterex.voxelget;

import com.evterex.voxelmodpack.VoxelModPackPlugin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Enabled and disabled with the plug-in; nothing in the project says what else it does.
 */
public class VoxelGetListener {

    /**
     * Both methods are empty, so enabling or disabling this module changes nothing.
     */
    public void onEnable(VoxelModPackPlugin parentPlugin) {
    }

    public void onDisable(JavaPlugin parentPlugin) {
    }
}
