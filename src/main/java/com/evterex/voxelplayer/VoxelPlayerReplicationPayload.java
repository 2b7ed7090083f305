/*
 * Immutable record of one player's width, height and depth scale, attire bits and optional extra
 * text. Clients send it, the scale subscriber stores it in the scaling manager and rebroadcasts
 * it, and the listener replays stored records to each joining player. Scales are kept as received
 * and clamped only when read, so each reader chooses its own range.
 */
package com.evterex.voxelplayer;

import java.io.Serializable;

public final class VoxelPlayerReplicationPayload implements Serializable {
    public static final int
    ATTIRE_HAT = 1 << 0;

    private final String playerName;
    private final float widthScale;
    private final float heightScale;
    private final float depthScale;
    private final int attire;

    private final String additionalPayload;

    private static final long serialVersionUID = 3782612538861958445L;

    public VoxelPlayerReplicationPayload(String playerName, float widthScale, float heightScale, float depthScale,
            int attire) {
        this(playerName, widthScale, heightScale, depthScale, attire, null);
    }

    public VoxelPlayerReplicationPayload(String playerName, float widthScale, float heightScale, float depthScale,
            int attire, String payload) {
        this.playerName = playerName;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.depthScale = depthScale;
        this.attire = attire;

        this.additionalPayload = payload;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    // Scales are clamped to the given range
    public float getWidthScale(float clampMin, float clampMax) {
        return clamp(this.widthScale, clampMin, clampMax);
    }

    public float getHeightScale(float clampMin, float clampMax) {
        return clamp(this.heightScale, clampMin, clampMax);
    }

    public float getDepthScale(float clampMin, float clampMax) {
        return clamp(this.depthScale, clampMin, clampMax);
    }

    /**
     * NaN becomes clampMin because Math.min and Math.max would pass NaN through; otherwise, with
     * range 0.5 to 2, a value of 5 gives 2 and 0.1 gives 0.5.
     */
    private static float clamp(float value, float clampMin, float clampMax) {
        if (Float.isNaN(value)) {
            return clampMin;
        }
        return Math.max(clampMin, Math.min(clampMax, value));
    }

    public int getAttire() {
        return this.attire;
    }

    /**
     * True only when every bit of mask is set: attire 3 with ATTIRE_HAT (1) gives true, attire 2
     * gives false, and mask 0 always gives true.
     */
    public boolean getHasAttire(int mask) {
        return (this.attire & mask) == mask;
    }

    public String getPayload() {
        return this.additionalPayload;
    }
}
