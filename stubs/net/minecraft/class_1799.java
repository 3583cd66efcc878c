// Stand-in for the game's ItemStack (class_1799): an item, a count and its enchantments.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private final int count;
    private class_9304 enchantments = class_9304.EMPTY;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public class_1792 getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public class_9304 getEnchantments() {
        return enchantments;
    }

    public void setEnchantments(class_9304 enchantments) {
        this.enchantments = enchantments;
    }

    @Override
    public String toString() {
        // The enchantment part belongs to this stub only, since the game's ItemStack.toString
        // gives just the count and the item.
        String enchanted = enchantments.getLevels().isEmpty() ? "" : " [" + enchantments + "]";
        return count + " " + item + enchanted;
    }
}
