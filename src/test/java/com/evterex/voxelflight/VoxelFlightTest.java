/*
 * Runs VoxelFlight through console lines and checks what they print. The tests cover which joining
 * players are told NOCLIP, how a client's NOCLIP message changes state only for permitted players,
 * who handles movement packets, and the swap of packet classes when ProtocolLib is absent. They
 * also cover the excused fall after flying, immunity to suffocation, and what is dropped when a
 * player quits. The movement and fall tests loop over a start with ProtocolLib and one without it,
 * so both packet paths are run.
 */
package com.evterex.voxelflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelmodpack.ServerTest;

import net.minecraft.server.v1_4_6.Packet;
import net.minecraft.server.v1_4_6.Packet10Flying;
import net.minecraft.server.v1_4_6.Packet11PlayerPosition;
import net.minecraft.server.v1_4_6.Packet12PlayerLook;
import net.minecraft.server.v1_4_6.Packet13PlayerLookMove;
import net.minecraft.server.v1_4_6.Packet202Abilities;

import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Test;

public class VoxelFlightTest extends ServerTest {
    /**
     * Each inner array is the plug-in list for one start: the first start has ProtocolLib, the
     * second has none.
     */
    private static final String[][] WITH_AND_WITHOUT_PROTOCOLLIB = {{"ProtocolLib"}, {}};

    @Test
    public void joiningNoclipPlayersAreToldTheyMayNoclip() throws Exception {
        start();
        // Either voxelflight.noclip or zombes.noclip is enough; a player with neither gets no
        // message at all.
        assertEquals("bob <- NOCLIP true\n", run("join bob voxelflight.noclip"));
        assertEquals("al <- NOCLIP true\n", run("join al zombes.noclip"));
        assertEquals("", run("join carol"));
    }

    @Test
    public void noclipFollowsTheClientOfPermittedPlayersOnly() throws Exception {
        start();
        run("join bob voxelflight.noclip", "join carol", "send bob NOCLIP true", "send carol NOCLIP true");
        assertTrue(player("bob").getHandle().Y);
        assertFalse(player("carol").getHandle().Y);
        run("send bob NOCLIP false");
        assertFalse(player("bob").getHandle().Y);
    }

    @Test
    public void noclipMovementIsTakenFromTheServer() throws Exception {
        for (String[] installed : WITH_AND_WITHOUT_PROTOCOLLIB) {
            start(installed);
            run("join bob voxelflight.noclip", "send bob NOCLIP true");
            // In noclip, a move with onGround false still goes to the server, while one with
            // onGround true is cancelled. After NOCLIP false the server handles moves again.
            assertEquals("bob at 1.0 2.0 3.0 in the air, packet handled by the server\n", run("move bob 1 2 3 false"));
            assertEquals("bob at 4.0 5.0 6.0 on the ground, packet cancelled\n", run("move bob 4 5 6 true"));
            run("send bob NOCLIP false");
            assertEquals("bob at 7.0 8.0 9.0 in the air, packet handled by the server\n", run("move bob 7 8 9 false"));
        }
    }

    @Test
    public void withoutProtocolLibThePacketClassesAreReplacedUntilDisable() throws Exception {
        int[] ids = {10, 11, 12, 13, 202};
        Class<?>[] replacements = {packets.Packet10.class, packets.Packet11.class, packets.Packet12.class,
                packets.Packet13.class, packets.Packet202.class};
        Class<?>[] originals = {Packet10Flying.class, Packet11PlayerPosition.class, Packet12PlayerLook.class,
                Packet13PlayerLookMove.class, Packet202Abilities.class};
        // Without ProtocolLib the start logs the failover, and ids 10 to 13 and 202 resolve to the
        // classes in the packets package. Stopping puts the server's own classes back for each id.
        assertTrue(start().contains("[VoxelModPackPlugin] ProtocolLib is not installed, using failover method"));
        for (int i = 0; i < ids.length; i++) {
            assertSame(replacements[i], Packet.l.get(ids[i]));
        }
        stop();
        for (int i = 0; i < ids.length; i++) {
            assertSame(originals[i], Packet.l.get(ids[i]));
        }
    }

    @Test
    public void theFirstFallAfterFlyingIsExcusedUntilLanding() throws Exception {
        for (String[] installed : WITH_AND_WITHOUT_PROTOCOLLIB) {
            start(installed);
            run("join bob voxelflight.fly", "join carol", "fly bob false", "fly carol false");
            // Only the first fall after flying stops is cancelled, and the second is taken. A
            // player without voxelflight.fly takes the first fall.
            assertEquals("cancelled\ntaken\n", run("damage bob FALL", "damage bob FALL"));
            assertEquals("taken\n", run("damage carol FALL"));

            // Flying again, stopping, then landing twice on the ground ends the excuse before any
            // fall, so this fall is taken.
            run("fly bob true", "fly bob false", "move bob 0 0 0 true", "move bob 0 0 0 true");
            assertEquals("taken\n", run("damage bob FALL"));
        }
    }

    @Test
    public void noclipPlayersTakeNoSuffocationDamage() throws Exception {
        start();
        run("join bob voxelflight.noclip", "send bob NOCLIP true");
        // Suffocation is cancelled while noclip is on but a fall is not, and suffocation is taken
        // again once noclip is off.
        assertEquals("cancelled\ntaken\ncancelled\n", run("damage bob SUFFOCATION", "damage bob FALL", "damage bob SUFFOCATION"));
        run("send bob NOCLIP false");
        assertEquals("taken\n", run("damage bob SUFFOCATION"));
    }

    @Test
    public void quittingDropsNoclipTrackingAndTheFallExemption() throws Exception {
        start();
        run("join bob voxelflight.noclip voxelflight.fly", "send bob NOCLIP true", "move bob 1 1 1 false", "fly bob false");
        CraftPlayer bob = player("bob");
        run("quit bob");

        // Fired directly at the handle kept from before the quit. Not cancelled means the fall
        // excuse set by the last fly line is gone.
        EntityDamageEvent fall = new EntityDamageEvent(bob, DamageCause.FALL);
        server.server.getPluginManager().callEvent(fall);
        assertFalse(fall.isCancelled());
        // false means VoxelFlight no longer handles this player's movement and leaves the packet
        // to the server.
        assertFalse(VoxelFlightPacketAdapterPacket.getInstance().handlePacket10Flying(bob, new Packet10Flying()));
    }
}
