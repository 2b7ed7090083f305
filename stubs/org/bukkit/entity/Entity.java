// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {
    int getEntityId();

    EntityDamageEvent getLastDamageCause();
}
