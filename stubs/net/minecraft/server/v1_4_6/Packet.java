// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

import java.util.HashMap;
import java.util.Map;

public abstract class Packet {
    /** Packet id to the class that the server makes incoming packets of. */
    public static IntHashMap l = new IntHashMap();
    /** Packet class to its id. */
    private static Map<Class<? extends Packet>, Integer> a = new HashMap<Class<? extends Packet>, Integer>();

    static {
        register(10, Packet10Flying.class);
        register(11, Packet11PlayerPosition.class);
        register(12, Packet12PlayerLook.class);
        register(13, Packet13PlayerLookMove.class);
        register(202, Packet202Abilities.class);
    }

    private static void register(int id, Class<? extends Packet> packetClass) {
        l.a(id, packetClass);
        a.put(packetClass, id);
    }

    /** The server's handling of this packet from a client. */
    public abstract void handle(PlayerConnection connection);
}
