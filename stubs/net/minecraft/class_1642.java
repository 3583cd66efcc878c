// Stand-in for the game's ZombieEntity (class_1642): base max health 20, attack damage 3.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(class_1937 world) {
        super(class_1299.ZOMBIE, world, 20, 3.0);
    }
}
