// Stand-in for the game's ServerPlayerEntity (class_3222): base max health 20; keeps the chat it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1309 {
    private final List<class_2561> messages = new ArrayList<>();

    public class_3222(class_3218 world) {
        super(class_1299.PLAYER, world, 20, null);
    }

    /** sendMessage */
    public void method_7353(class_2561 message, boolean overlay) {
        // This stub ignores the overlay flag, while in the game a true value shows the text above
        // the hotbar instead of in chat.
        messages.add(message);
    }

    public List<class_2561> getMessages() {
        return List.copyOf(messages);
    }
}
