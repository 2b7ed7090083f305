// Stand-in for the Minecraft server internals of CraftBukkit 1.4.6, which no registry serves: called members only.
package net.minecraft.server.v1_4_6;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap {
    private final Map<Integer, Object> map = new HashMap<Integer, Object>();

    public Object get(int key) {
        return map.get(key);
    }

    public Object d(int key) {
        return map.remove(key);
    }

    public void a(int key, Object value) {
        map.put(key, value);
    }
}
