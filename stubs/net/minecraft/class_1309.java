// Stand-in for the game's LivingEntity (class_1309): health, attributes, equipment and status effects.
package net.minecraft;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;

    /** A null attack damage leaves the entity without that attribute. */
    protected class_1309(class_1299 type, class_1937 world, double maxHealth, Double attackDamage) {
        super(type, world);
        attributes.put(class_5134.field_23716, new class_1324(maxHealth));
        if (attackDamage != null) attributes.put(class_5134.field_23721, new class_1324(attackDamage));
        this.health = (float) maxHealth;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** addStatusEffect: a new effect, a higher amplifier, or the same amplifier for longer replaces the old one. */
    public boolean method_6092(class_1293 effect) {
        // This stub does not check whether the entity can have the effect, and it drops a weaker
        // but longer effect. The game keeps that weaker, longer effect hidden under the stronger
        // one.
        class_1293 old = effects.get(effect.effect());
        if (old != null && (old.amplifier() > effect.amplifier()
                || old.amplifier() == effect.amplifier() && old.duration() >= effect.duration())) {
            return false;
        }
        effects.put(effect.effect(), effect);
        return true;
    }

    public Map<class_6880<class_1291>, class_1293> getStatusEffects() {
        return Collections.unmodifiableMap(effects);
    }

    /** getAttributeInstance: null where the entity lacks the attribute. */
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    /** getAttributeBaseValue */
    public double method_45326(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("No attribute " + attribute);
        return instance.method_6201();
    }

    /** setHealth: kept between 0 and the max health. */
    public void method_6033(float health) {
        float max = (float) attributes.get(class_5134.field_23716).method_6201();
        this.health = Math.max(0, Math.min(health, max));
    }

    public float getHealth() {
        return health;
    }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public Map<class_1304, class_1799> getEquipment() {
        return Collections.unmodifiableMap(equipment);
    }
}
