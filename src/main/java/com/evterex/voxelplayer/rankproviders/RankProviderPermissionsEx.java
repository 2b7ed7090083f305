package com.evterex.voxelplayer.rankproviders;

import com.evterex.voxelplayer.IRankInformationProvider;
import com.evterex.voxelplayer.VoxelPlayerListener;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/// <summary>
/// Simple rank provider for use with PermissionsEx
/// 
/// This module requires the following properties be set up for each group 
///  * voxelplayer.rank.name should be set to the name of this rank
///  * voxelplayer.rank.colour should be set to an HTML format colour code
///      or "none"
/// </summary>
public class RankProviderPermissionsEx implements IRankInformationProvider {
    /**
     * Sets up a new instance of the RankProviderPermissionsEx class.
     */
    public RankProviderPermissionsEx() {
        // Get a reference to the PermissionsEx plugin
        PermissionsEx.getPlugin();
    }

    /**
     * Registration replaces any provider the listener already holds.
     */
    public void onInit(VoxelPlayerListener voxelPlayerListener) {
        // Register ourselves with the VoxelPlayerListener
        VoxelPlayerListener.RegisterRankInformationProvider(this);
    }

    /**
     * This needs to return nothing if there is not a rank name or not return
     * null.
     */
    @Override
    public String ProvideRankNameFor(Player player) {
        PermissionUser permPlayer = PermissionsEx.getUser(player);
        if (permPlayer != null) {
            // Returns an empty string, never null, when the option is unset, because callers test
            // length().
            return permPlayer.getOption("voxelplayer.rank.name", null, "");
        }
        return "";
    }

    /**
     * This needs to return an integer between 0 and 16777215 (0xFFFFFF)
     *
     * This needs to return 0xFFFFFF if not set.
     */
    @Override
    public int ProvideRankColourFor(Player player) {
        PermissionUser permPlayer = PermissionsEx.getUser(player);
        if (permPlayer != null) {
            // The option must be exactly six hex digits with no leading #. Anything else,
            // including "none", yields white 0xFFFFFF. For example, "FF8000" gives 16744448.
            String userColour = permPlayer.getOption("voxelplayer.rank.colour", null, "none");
            if (!userColour.equals("none") && userColour.matches("^[0-9a-fA-F]{6}$")) {
                int colour = Integer.parseInt(userColour, 16);
                colour &= 0xFFFFFF; // Probably unecessary but just to make
                // sure
                return colour;
            }
        }
        return 0xFFFFFF;
    }

    @Override
    public HashMap<String, String> ProvideRankNamesForConnectedPlayers() {
        HashMap<String, String> rankNames = new HashMap<String, String>();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            String rankName = ProvideRankNameFor(player);
            // Players with no rank name are left out of the map.
            if (rankName.length() > 0) {
                rankNames.put(player.getName(), rankName);
            }
        }

        return rankNames;
    }

    @Override
    public HashMap<String, Integer> ProvideRankColoursForConnectedPlayers() {
        HashMap<String, Integer> rankColours = new HashMap<String, Integer>();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            int colour = ProvideRankColourFor(player);
            // White counts as unset, so players explicitly coloured FFFFFF are left out too, and
            // clients get no entry for them.
            if (colour != 0xFFFFFF) {
                rankColours.put(player.getName(), colour);
            }
        }

        return rankColours;
    }
}
