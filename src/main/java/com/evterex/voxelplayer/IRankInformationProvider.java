/*
 * Supplies each player's rank name and colour, singly or for every connected player; the listener
 * sends the colours to clients.
 */
package com.evterex.voxelplayer;

import java.util.HashMap;

import org.bukkit.entity.Player;

public interface IRankInformationProvider
{
    String ProvideRankNameFor(Player player);

    int ProvideRankColourFor(Player player);

    HashMap<String, String> ProvideRankNamesForConnectedPlayers();

    HashMap<String, Integer> ProvideRankColoursForConnectedPlayers();
}
