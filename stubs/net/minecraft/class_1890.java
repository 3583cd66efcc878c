// Stand-in for the game's EnchantmentHelper (class_1890).
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {
    private class_1890() {
    }

    /** apply: hands the builder the stack's enchantments and writes the result back onto the stack. */
    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> applier) {
        // This stub always uses the stack's own enchantments, while the game writes to stored
        // enchantments instead for an enchanted book.
        class_9304.class_9305 builder = new class_9304.class_9305(stack.getEnchantments());
        applier.accept(builder);
        class_9304 result = builder.build();
        stack.setEnchantments(result);
        return result;
    }
}
