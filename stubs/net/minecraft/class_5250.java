// Stand-in for the game's MutableText (class_5250): a string and its formattings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String string;
    private final List<class_124> formattings = new ArrayList<>();

    class_5250(String string) {
        this.string = string;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        // Only appends, keeping duplicates and RESET; the game instead merges formattings into the
        // text's style.
        formattings.add(formatting);
        return this;
    }

    /** formatted */
    public class_5250 method_27695(class_124... formattings) {
        Collections.addAll(this.formattings, formattings);
        return this;
    }

    public List<class_124> getFormattings() {
        return List.copyOf(formattings);
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string + " " + formattings;
    }
}
