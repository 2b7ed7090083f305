// Stand-in for the Bukkit API of CraftBukkit 1.4.6, which no registry serves: called members only.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, SUFFOCATION, FALL, FIRE, LAVA, DROWNING, VOID
    }

    private final Entity entity;
    private final DamageCause cause;
    private boolean cancelled;

    /**
     * Carries no damage amount, unlike Bukkit's event, which takes one.
     */
    public EntityDamageEvent(Entity entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
