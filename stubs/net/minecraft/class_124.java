// Stand-in for the game's Formatting (class_124).
package net.minecraft;

public enum class_124 {
    field_1065("GOLD"),
    field_1079("DARK_RED"),
    field_1067("BOLD");

    private final String label;

    class_124(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // This gives the name, while the game's Formatting.toString gives the section sign
        // followed by the format code.
        return label;
    }
}
