/*
 * Checks /voxeltextures. An admin's URL is sent at once to every online player, saved to the
 * config, sent to later joiners and kept across a restart. A player without the permission is
 * refused, and a missing argument prints the usage.
 */
package com.evterex.voxeltextures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evterex.voxelmodpack.ServerTest;

import org.junit.Test;

public class VoxelTexturesTest extends ServerTest {

    @Test
    public void anAdminSetsTheTexturePackForEveryoneNowAndLater() throws Exception {
        start();
        run("join bob voxeltextures.admin", "join al");
        assertEquals("bob <- VTURL http://host/pack.zip\nal <- VTURL http://host/pack.zip\nbob: Texture pack set to http://host/pack.zip\n",
                run("command bob voxeltextures http://host/pack.zip"));
        // Both the URL and the enabled flag are saved, so the next start logs ENABLED and keeps
        // sending the URL.
        assertTrue(config().contains("voxeltextures:\n  enabled: true\n  url: http://host/pack.zip\n"));
        assertEquals("carol <- VTURL http://host/pack.zip\n", run("join carol"));

        assertTrue(start().contains("[VoxelModPackPlugin] VoxelTextures functions are ENABLED"));
        assertEquals("dave <- VTURL http://host/pack.zip\n", run("join dave"));
    }

    @Test
    public void othersAreRefusedAndNoArgumentGivesTheUsage() throws Exception {
        start();
        run("join bob voxeltextures.admin", "join al");
        assertEquals("al: You do not have permission to change the texture pack\n", run("command al voxeltextures http://host/pack.zip"));
        // onCommand returns false for a wrong number of arguments, so the server prints the usage
        // line. Neither refusal saves anything to the config.
        assertEquals("bob: /voxeltextures <url>\n", run("command bob voxeltextures"));
        assertFalse(config().contains("pack.zip"));
    }
}
