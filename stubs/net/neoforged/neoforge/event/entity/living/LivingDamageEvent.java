// Stand-in for NeoForge's LivingDamageEvent: Pre is posted before a living entity takes a hit, and its listeners may change the damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

/**
 * Extends Event directly here, while in NeoForge it extends LivingEvent, which supplies getEntity.
 */
public abstract class LivingDamageEvent extends Event {
    public static class Pre extends LivingDamageEvent {
        private final LivingEntity entity;
        private final DamageContainer container;

        public Pre(LivingEntity entity, DamageContainer container) {
            this.entity = entity;
            this.container = container;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public DamageSource getSource() {
            return container.getSource();
        }

        public DamageContainer getContainer() {
            return container;
        }

        public float getNewDamage() {
            return container.getNewDamage();
        }

        public void setNewDamage(float damage) {
            container.setNewDamage(damage);
        }
    }
}
