/*
 * Serializable message body sent to clients, carrying a player name with either chat text (colour
 * set to -1) or a rank colour (chat left null).
 */
package com.evterex.voxelplayer;

import java.io.Serializable;

public class VoxelPlayerPayload implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String playerName;

    public String chat;

    public int colour;

    public VoxelPlayerPayload(String playerName, String chat)
    {
        this.playerName = playerName;
        this.chat = chat;
        this.colour = -1;
    }

    public VoxelPlayerPayload(String playerName, int colour)
    {
        this.playerName = playerName;
        this.colour = colour;
    }
}
