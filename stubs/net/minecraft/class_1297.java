// Stand-in for the game's Entity (class_1297): uuid, position, command tags, custom name, type and world.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1299 type;
    private final class_1937 world;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private double x;
    private double y;
    private double z;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean removed;

    protected class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getEntityWorld */
    public class_1937 method_73183() {
        return world;
    }

    /** getCommandTags: the live set. */
    public Set<String> method_5752() {
        return commandTags;
    }

    /** addCommandTag */
    public boolean method_5780(String tag) {
        // This stub has no cap, while the game's addCommandTag refuses a new tag once the entity
        // already holds 1024 tags.
        return commandTags.add(tag);
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getBoundingBox: the type's width around x and z, its height up from y. */
    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    /** isAlive */
    public boolean method_5805() {
        return !removed;
    }

    /** Takes the entity out of its world, as the game does some ticks after a death. */
    public void remove() {
        removed = true;
        world.entities.remove(this);
    }

    /** getType */
    public class_1299 method_5864() {
        return type;
    }

    /** squaredDistanceTo */
    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** setCustomName */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public class_2561 getCustomName() {
        return customName;
    }

    /** setCustomNameVisible */
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    /** getBlockPos */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
