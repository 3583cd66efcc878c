// Stand-in for the game's SkeletonEntity (class_1613): base max health 20, attack damage 2.
package net.minecraft;

public class class_1613 extends class_1309 {
    public class_1613(class_1937 world) {
        super(class_1299.SKELETON, world, 20, 2.0);
    }
}
