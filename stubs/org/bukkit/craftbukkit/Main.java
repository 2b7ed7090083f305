// Stand-in for the CraftBukkit 1.4.6 server and its console, which no registry serves: it loads
// the plug-in from plugin.yml as the server does, runs console commands, and plays each player's
// client mod, which speaks VoxelPacket through the plug-in's own VoxelMessage.
package org.bukkit.craftbukkit;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketEvent;
import com.evterex.voxelpacket.common.VoxelMessage;
import com.evterex.voxelpacket.server.VoxelPacketServer;
import com.evterex.voxelplayer.VoxelPlayerReplicationPayload;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.v1_4_6.EntityPlayer;
import net.minecraft.server.v1_4_6.Packet;
import net.minecraft.server.v1_4_6.Packet10Flying;
import net.minecraft.server.v1_4_6.Packet202Abilities;
import net.minecraft.server.v1_4_6.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_4_6.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main implements PluginMessageListener {
    /** Held here so that the logger keeps the handler that prints the plug-in's log lines. */
    private static final Logger PLUGIN_LOG = Logger.getLogger("VoxelModPackPlugin");

    static {
        PLUGIN_LOG.setUseParentHandlers(false);
        PLUGIN_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Bukkit.getServer().print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public final Server server = new Server();
    private final Map<String, Object> description;
    private final JavaPlugin plugin;

    /** Starts the server with the other plug-ins that are installed: ProtocolLib, PermissionsEx. */
    public Main(String... installed) throws Exception {
        List<String> plugins = Arrays.asList(installed);
        ProtocolLibrary.manager = plugins.contains("ProtocolLib") ? new ProtocolManager() : null;
        PermissionsEx.plugin = plugins.contains("PermissionsEx") ? new PermissionsEx() : null;
        Bukkit.server = server;
        server.client = this;
        try (InputStream in = Main.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"));
        plugin.onLoad();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            main.run(line);
        }
        main.stop();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console command, and returns what it printed. */
    public String run(String line) {
        int start = server.out.length();
        try {
            command(line.trim().split("\\s+"));
        } catch (Exception ex) {
            server.print("error: " + ex);
        }
        return server.out.substring(start);
    }

    private void command(String[] w) throws Exception {
        PluginManager events = server.getPluginManager();
        switch (w[0]) {
        case "join":
            CraftPlayer joining = new CraftPlayer(server, w[1], Arrays.asList(w).subList(2, w.length));
            server.world.getEntities().add(joining);
            events.callEvent(new PlayerJoinEvent(joining));
            return;
        case "option":
            PermissionsEx.getUser(player(w[1])).setOption(w[2], w[3]);
            return;
        case "chat":
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(w[1]), text(w, 2),
                    new LinkedHashSet<Player>(Arrays.asList(server.getOnlinePlayers())));
            events.callEvent(chat);
            for (Player recipient : chat.getRecipients()) {
                recipient.sendMessage("<" + w[1] + "> " + chat.getMessage());
            }
            return;
        case "send":
            byte[] message = new VoxelMessage(w[2], data(w), -1).ToBytes();
            server.getMessenger().dispatchIncomingMessage(player(w[1]), VoxelPacketServer.CHANNEL, message);
            return;
        case "move":
            CraftPlayer mover = player(w[1]);
            Packet10Flying move = (Packet10Flying) packet(11);
            move.x = Double.parseDouble(w[2]);
            move.y = Double.parseDouble(w[3]);
            move.z = Double.parseDouble(w[4]);
            move.g = Boolean.parseBoolean(w[5]);
            boolean cancelled = receive(mover, 11, move);
            EntityPlayer handle = mover.getHandle();
            server.print(w[1] + " at " + handle.locX + " " + handle.locY + " " + handle.locZ
                    + (handle.onGround ? " on the ground" : " in the air")
                    + (cancelled ? ", packet cancelled" : ", packet handled by the server"));
            return;
        case "fly":
            Packet202Abilities abilities = (Packet202Abilities) packet(202);
            abilities.flying = Boolean.parseBoolean(w[2]);
            receive(player(w[1]), 202, abilities);
            return;
        case "damage":
            CraftPlayer victim = player(w[1]);
            EntityDamageEvent damage = new EntityDamageEvent(victim, EntityDamageEvent.DamageCause.valueOf(w[2]));
            events.callEvent(damage);
            if (!damage.isCancelled()) {
                victim.setLastDamageCause(damage);
            }
            server.print(damage.isCancelled() ? "cancelled" : "taken");
            return;
        case "command":
            Map<?, ?> declared = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(w[2]);
            CraftPlayer sender = player(w[1]);
            if (declared == null) {
                sender.sendMessage("Unknown command /" + w[2]);
            } else if (!plugin.onCommand(sender, new Command(), w[2], Arrays.copyOfRange(w, 3, w.length))) {
                sender.sendMessage(((String) declared.get("usage")).replace("<command>", w[2]));
            }
            return;
        case "quit":
            CraftPlayer leaving = player(w[1]);
            events.callEvent(new PlayerQuitEvent(leaving));
            server.world.getEntities().remove(leaving);
            return;
        default:
            server.print("Unknown console command " + w[0]);
        }
    }

    private static CraftPlayer player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return (CraftPlayer) player;
    }

    private static String text(String[] w, int from) {
        return String.join(" ", Arrays.copyOfRange(w, from, w.length));
    }

    /** A message's data: true or false a Boolean, PLAYER W H D ATTIRE a scaling, else the text. */
    private static Object data(String[] w) {
        String text = text(w, 3);
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (w.length == 8) {
            try {
                return new VoxelPlayerReplicationPayload(w[3], Float.parseFloat(w[4]), Float.parseFloat(w[5]),
                        Float.parseFloat(w[6]), Integer.parseInt(w[7]));
            } catch (NumberFormatException ex) {
            }
        }
        return text;
    }

    /** The server makes each incoming packet from the class that Packet.l holds for its id. */
    private static Packet packet(int id) throws Exception {
        return (Packet) ((Class<?>) Packet.l.get(id)).getDeclaredConstructor().newInstance();
    }

    /**
     * Gives a packet from the player's client to ProtocolLib's listeners first, then to the server
     * unless one cancelled it.
     *
     * @return true when the server did not handle it
     */
    private static boolean receive(CraftPlayer player, int id, Packet packet) {
        PacketEvent event = new PacketEvent(id, packet, player);
        if (ProtocolLibrary.manager != null) {
            ProtocolLibrary.manager.receive(event);
        }
        PlayerConnection connection = player.getHandle().playerConnection;
        if (!event.isCancelled()) {
            packet.handle(connection);
        }
        return connection.last != packet;
    }

    /** The player's client mod: prints each VoxelPacket message that it receives. */
    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] bytes) {
        try {
            VoxelMessage message = VoxelMessage.FromBytes(bytes);
            server.print(player.getName() + " <- " + message.ShortCode() + " " + describe(message.Data()));
        } catch (Exception ex) {
            server.print(player.getName() + " <- a message that does not decode: " + ex);
        }
    }

    /** Text as it is, an object as its fields by name. */
    private static String describe(Object data) throws IllegalAccessException {
        if (data == null || data.getClass().getName().startsWith("java.")) {
            return String.valueOf(data);
        }
        StringBuilder fields = new StringBuilder();
        for (Field field : data.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.append(' ').append(field.getName()).append('=').append(field.get(data));
            }
        }
        return fields.toString().trim();
    }
}
