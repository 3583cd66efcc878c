// Stand-in for the game's EquipmentSlot (class_1304).
package net.minecraft;

/**
 * The game's off-hand slot is absent here.
 */
public enum class_1304 {
    field_6173("mainhand"),
    field_6166("feet"),
    field_6172("legs"),
    field_6174("chest"),
    field_6169("head");

    private final String name;

    class_1304(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
