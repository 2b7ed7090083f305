package com.evterex.voxelplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Stores information about current VoxelPlayer scaling.
 *
 */
public class VoxelPlayerScalingManager {
	/**
	 * Stores our information on live via a basic hashmap.
	 */
	private final Map<Player, VoxelPlayerReplicationPayload> savedData = new HashMap<Player, VoxelPlayerReplicationPayload>();

	/**
	 * Get player scaling payload from stored hashmap if there is one. (if not,
	 * returns null.)
	 * @param player Player.
	 * @return VoxelPlayerReplicationPayload if held within this manager, otherwise null.
	 */
	public VoxelPlayerReplicationPayload getPlayerScalingPayload(Player player) {
		return this.savedData.get(player);
	}

	/**
	 * Get the entire Map of current VoxelPlayerScalers, backed by our map in this class, and unmodifiable.
	 * @return unmodifiable view of the stored scalings.
	 */
	public Map<Player, VoxelPlayerReplicationPayload> getPlayerScalings() {
		// A live view, so later updates show through it. Updating the map while iterating the view
		// throws ConcurrentModificationException.
		return Collections.unmodifiableMap(this.savedData);
	}

	public void removePlayerScaling(Player player) {
		this.savedData.remove(player);
	}

	public void updatePlayerScaling(Player player, float newWidthScaling, float newHeightScaling, float newDepthScaling, int attire) {
		// Replaces any earlier entry. Attire is not merged, and the extra payload becomes null.
		this.savedData.put(
				player,
				new VoxelPlayerReplicationPayload(player.getName(), newWidthScaling, newHeightScaling, newDepthScaling, attire)
				);
	}

	public void updatePlayerScaling(Player player, VoxelPlayerReplicationPayload newPayload) {
		// Stored as given. The payload's player name is not checked against player.
		this.savedData.put(player, newPayload);
	}

}
