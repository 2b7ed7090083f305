/*
 * Checks VoxelPacketServer on the test server. Outgoing messages print as "name <- CODE data", and
 * client messages reach only the subscribers of their short code. A restart forgets those
 * subscribers, unsendable messages are refused, and undecodable ones are dropped. The console line
 * "send" plays a message from a client, and dispatchIncomingMessage injects raw bytes.
 */
package com.evterex.voxelpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evterex.voxelmodpack.ServerTest;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessagePublisher;
import com.evterex.voxelpacket.common.interfaces.IVoxelMessageSubscriber;
import com.evterex.voxelpacket.exceptions.VoxelPacketException;
import com.evterex.voxelpacket.server.VoxelPacketServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VoxelPacketTest extends ServerTest {

    @Test
    public void sendsToOnePlayerOrToEveryone() throws Exception {
        start();
        run("join bob", "join alice");
        VoxelPacketServer.GetInstance().SendMessageTo(player("bob"), "HELLO", "hi", null);
        assertEquals("bob <- HELLO hi\n", printed());
        // The relevant entity travels as its id and does not show in the printed line. SendMessage
        // reaches both online players.
        VoxelPacketServer.GetInstance().SendMessage("ALL", 7, player("alice"));
        assertEquals("bob <- ALL 7\nalice <- ALL 7\n", printed());
    }

    @Test
    public void handsClientMessagesToTheSubscribersOfTheirShortCode() throws Exception {
        final List<String> received = new ArrayList<String>();
        IVoxelMessageSubscriber subscriber = new IVoxelMessageSubscriber() {
            public void ReceiveMessage(IVoxelMessagePublisher publisher, VoxelMessage message) {
                received.add(message.sender.getBukkitEntity().getName() + " " + (String) message.Data());
            }

            public void ReceiveMessageClassCastFailure(IVoxelMessagePublisher publisher, VoxelMessage message, ClassCastException ex) {
                received.add("cast failure " + message.Data());
            }
        };
        start();
        VoxelPacketServer.GetInstance().Subscribe(subscriber, "TEST");
        // The OTHER message has no subscriber and is dropped. "TEST true" arrives as data that is
        // not a String, so the cast in ReceiveMessage throws and the failure callback records it.
        run("join bob", "join alice", "send alice TEST hello", "send bob OTHER hello", "send bob TEST true");
        assertEquals(Arrays.asList("alice hello", "cast failure true"), received);

        // A restart begins without the subscribers of before
        start();
        run("join bob", "send bob TEST hello");
        // The count stays at 2: the message sent after the restart never reaches the old
        // subscriber.
        assertEquals(2, received.size());
    }

    @Test
    public void refusesWhatCannotBeSentAndDropsWhatDoesNotDecode() throws Exception {
        start();
        run("join bob");
        // An empty short code, a null short code and data that is not Serializable must each throw
        // VoxelPacketException, and nothing is sent.
        Object[][] unsendable = {{"", "text"}, {null, "text"}, {"CODE", new Object()}};
        for (Object[] message : unsendable) {
            try {
                VoxelPacketServer.GetInstance().SendMessageTo(player("bob"), (String) message[0], message[1], null);
                fail("sent " + Arrays.toString(message));
            } catch (VoxelPacketException expected) {
            }
        }
        // Three bytes that are not a serialized stream must produce only the warning, with each
        // byte shown as lowercase hex.
        server.server.getMessenger().dispatchIncomingMessage(player("bob"), "VoxelPacket", new byte[] {1, 2, -1});
        assertEquals("[WARNING] [VoxelModPackPlugin] Dropped a VoxelPacket message that does not decode: 01 02 ff \n", printed());

        // After stop, GetInstance gives a fresh server with no plugin, so even a valid send
        // throws.
        stop();
        try {
            VoxelPacketServer.GetInstance().SendMessage("CODE", "text", null);
            fail("sent while disabled");
        } catch (VoxelPacketException expected) {
        }
    }
}
