// Server API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private Entity damager;

    /**
     * Lacks Bukkit's cause and damage.
     */
    public EntityDamageByEntityEvent(Entity damager, Entity entity) { super(entity); this.damager = damager; }
    public Entity getDamager() { return damager; }
}
