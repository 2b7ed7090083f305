/*
 * Covers the settings file, VoxelPlayer, VoxelBoards and ranks through console lines. It checks
 * the defaults written at the first start, that options edited on disk take effect at the next
 * start, the messages joining players get, chat relayed as VCHAT, ranks from PermissionsEx, and
 * player scaling. The last two tests call VoxelPlayerReplicationPayload and Util directly, without
 * the server.
 */
package com.evterex.voxelplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelmodpack.ServerTest;
import com.evterex.voxelpacket.common.Util;

import org.junit.Test;

public class VoxelPlayerTest extends ServerTest {
    /**
     * Both wiki URLs joined by "|", which is how the VBURL message carries them.
     */
    private static final String WIKI = "http://en.wikipedia.org/wiki/|http://en.wikipedia.org/w/api.php";

    @Test
    public void settingsHoldEveryOptionReadAndEditsAreUsedAtTheNextStart() throws Exception {
        start();
        // A fresh start writes every option with its default value.
        assertEquals("voxelplayer:\n  enabled: true\n  nobubbles: false\n  clientbubbles: false\n"
                + "voxeltextures:\n  enabled: false\n  url: ''\n"
                + "voxelboards:\n  enabled: false\n  wikiurl: http://en.wikipedia.org/wiki/\n  wikiapiurl: http://en.wikipedia.org/w/api.php\n"
                + "voxelflight:\n  enabled: true\n", config());
        stop();
        // An edit made while stopped is read at the next start: nobubbles true makes a join send
        // DISBBL.
        configure(config().replace("nobubbles: false", "nobubbles: true"));
        start();
        assertEquals("bob <- DISBBL null\n", run("join bob"));
    }

    @Test
    public void voxelBoardsSendsBothWikiURLsWhenEnabled() throws Exception {
        configure("voxelboards:\n  enabled: true\n");
        start();
        // An option missing from the file takes its default, so enabled alone sends both URLs. An
        // empty wikiapiurl sends nothing even with boards enabled.
        assertEquals("bob <- VBURL " + WIKI + "\n", run("join bob"));
        configure("voxelboards:\n  enabled: true\n  wikiapiurl: ''\n");
        start();
        assertEquals("", run("join bob"));
        configure("voxelboards:\n  enabled: false\n");
        start();
        assertEquals("", run("join bob"));
    }

    @Test
    public void chatGoesToEachRecipientAsVChat() throws Exception {
        start();
        run("join bob", "join alice");
        // Each recipient, the speaker included, gets VCHAT before the plain chat line, with colour
        // -1 here. With clientbubbles on, or with voxelplayer disabled, only the plain line goes
        // out.
        assertEquals("bob <- VCHAT playerName=alice chat=hi there colour=-1\nalice <- VCHAT playerName=alice chat=hi there colour=-1\n"
                + "bob: <alice> hi there\nalice: <alice> hi there\n", run("chat alice hi there"));
        configure("voxelplayer:\n  clientbubbles: true\n");
        start();
        run("join bob");
        assertEquals("bob: <bob> hi\n", run("chat bob hi"));
        configure("voxelplayer:\n  enabled: false\n");
        start();
        run("join bob");
        assertEquals("bob: <bob> hi\n", run("chat bob hi"));
    }

    @Test
    public void joiningPlayersAreToldOfTheBubbleSettings() throws Exception {
        configure("voxelplayer:\n  nobubbles: true\n  clientbubbles: true\n");
        start();
        assertEquals("bob <- DISBBL null\nbob <- DISVPC null\n", run("join bob"));
    }

    @Test
    public void ranksFromPermissionsExGoToJoiningAndConnectedPlayers() throws Exception {
        start("PermissionsEx");
        run("join bob", "join al", "join carol", "option bob voxelplayer.rank.colour FF8000",
                "option al voxelplayer.rank.colour #FF8000", "option carol voxelplayer.rank.colour none");
        // The joining player gets VRANKC first, then VRANK only for the bare hex FF8000, as
        // 16744448 (0xFF8000). The values "#FF8000" and "none" send nothing. Then every player,
        // the new one included, gets the new player's rank with 16777215 (0xFFFFFF), since it set
        // no colour.
        assertEquals("dave <- VRANKC null\ndave <- VRANK playerName=bob chat=null colour=16744448\n"
                + "bob <- VRANK playerName=dave chat=null colour=16777215\nal <- VRANK playerName=dave chat=null colour=16777215\n"
                + "carol <- VRANK playerName=dave chat=null colour=16777215\ndave <- VRANK playerName=dave chat=null colour=16777215\n",
                run("join dave"));

        // A start without PermissionsEx logs that ranks are off, and a join then sends nothing.
        assertTrue(start().contains("[VoxelModPackPlugin] PermissionsEx not found, disabling rank provider."));
        assertEquals("", run("join bob"));
    }

    @Test
    public void scalingIsStoredAndSentForOneselfOrByAnAdmin() throws Exception {
        start();
        run("join bob voxelplayerscale.admin", "join al");
        String alScaling = "PLRSCL playerName=al widthScale=1.0 heightScale=2.0 depthScale=3.0 attire=1 additionalPayload=null\n";
        // A player may send its own scaling, and every online player receives it, with the floats
        // printed as 1.0, 2.0 and 3.0. A non-admin's scaling for someone else, or anyone's scaling
        // for an unknown name, is dropped.
        assertEquals("bob <- " + alScaling + "al <- " + alScaling, run("send al PLRSCL al 1 2 3 1"));
        assertEquals("", run("send al PLRSCL bob 1 2 3 1", "send bob PLRSCL nobody 1 2 3 1"));
        String bobScaling = "PLRSCL playerName=bob widthScale=2.0 heightScale=2.0 depthScale=2.0 attire=0 additionalPayload=null\n";
        run("send bob PLRSCL bob 2 2 2 0");
        String carolGets = run("join carol");
        // Stored scalings reach a joining player in no fixed order, so both orders are accepted.
        assertTrue(carolGets.equals("carol <- " + alScaling + "carol <- " + bobScaling)
                || carolGets.equals("carol <- " + bobScaling + "carol <- " + alScaling));
        run("quit al");
        // Quitting drops that player's stored scaling, so a later joiner gets only the other one.
        assertEquals("dave <- " + bobScaling, run("join dave"));
    }

    @Test
    public void stopDisablesEveryModuleAndDropsTheRankProvider() throws Exception {
        start("PermissionsEx");
        // Stopping with PermissionsEx and then starting without it must leave no rank provider
        // behind, so a join sends nothing.
        stop();
        start();
        assertEquals("", run("join bob"));
    }

    @Test
    public void scalesAreClampedAndAttireMatchesEveryBitOfTheMask() {
        // Scales are clamped into [min, max]: 3.5 becomes 2, and NaN and 0.1 both become 0.5.
        // Attire matches only when every bit of the mask is set, so mask 0 always matches and
        // HAT|2 fails when only HAT is set.
        VoxelPlayerReplicationPayload payload = new VoxelPlayerReplicationPayload("bob", 3.5f, Float.NaN, 0.1f, VoxelPlayerReplicationPayload.ATTIRE_HAT);
        assertEquals(2f, payload.getWidthScale(0.5f, 2f), 0);
        assertEquals(0.5f, payload.getHeightScale(0.5f, 2f), 0);
        assertEquals(0.5f, payload.getDepthScale(0.5f, 2f), 0);
        assertTrue(payload.getHasAttire(VoxelPlayerReplicationPayload.ATTIRE_HAT));
        assertTrue(payload.getHasAttire(0));
        assertFalse(payload.getHasAttire(VoxelPlayerReplicationPayload.ATTIRE_HAT | 2));
    }

    @Test
    public void utilStripsLowercaseColourCodesAndShowsBytes() {
        assertEquals("red bold\u00a7L", Util.StripColourCodes("\u00a7cred \u00a7lbold\u00a7L"));
        assertNull(Util.StripColourCodes(null));
        assertEquals("61 ff ", Util.GetDisplayBytes(new byte[] {0x61, -1}));
        assertEquals("61 ", Util.GetDisplayBytes("a"));
        // An unknown charset name gives an empty string instead of an exception.
        assertEquals("", Util.GetDisplayBytes("a", "no-such-encoding"));
    }
}
