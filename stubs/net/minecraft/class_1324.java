// Stand-in for the game's EntityAttributeInstance (class_1324): an attribute's base value on one entity.
package net.minecraft;

public final class class_1324 {
    /**
     * This stub holds only a base value, while the game's attribute instance also applies
     * modifiers on top of it when giving the value.
     */
    private double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    /** getBaseValue */
    public double method_6201() {
        return baseValue;
    }

    /** setBaseValue */
    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }
}
