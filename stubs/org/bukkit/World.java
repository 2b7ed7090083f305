// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    private final List<Entity> entities = new ArrayList<Entity>();

    /**
     * This live list holds the players, where CraftBukkit returns a new list.
     */
    public List<Entity> getEntities() {
        return entities;
    }
}
