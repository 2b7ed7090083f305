package com.evterex.voxelmodpack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.junit.After;
import org.junit.Before;

/**
 * Runs the plug-in on the stand-in server that the console uses, from a fresh config.yml.
 */
public abstract class ServerTest {
    protected static final File CONFIG = new File("plugins/VoxelModPackPlugin/config.yml");

    protected Main server;

    @Before
    public void removeConfig() {
        // Each test starts from the defaults; a config left by an earlier test would change them.
        CONFIG.delete();
    }

    @After
    public void stop() {
        // Does nothing when no server runs, so tests may stop before the @After does.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the server (after stopping the one before), and returns what the start printed. */
    protected String start(String... installed) throws Exception {
        // Restarting stops the running server first, which disables the plug-in.
        stop();
        server = new Main(installed);
        return printed();
    }

    /** Runs console lines, and returns what they printed. */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(server.run(line));
        }
        // Cleared so the next printed() shows only what came after these lines.
        server.server.out.setLength(0);
        return out.toString();
    }

    /** What the server printed since the last call. */
    protected String printed() {
        String out = server.server.out.toString();
        server.server.out.setLength(0);
        return out;
    }

    protected static CraftPlayer player(String name) {
        return (CraftPlayer) Bukkit.getPlayer(name);
    }

    /**
     * Write it before start(), since the plug-in reads the config when it is enabled.
     */
    protected static void configure(String yaml) throws Exception {
        CONFIG.getParentFile().mkdirs();
        Files.write(CONFIG.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    protected static String config() throws Exception {
        return new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
    }
}
