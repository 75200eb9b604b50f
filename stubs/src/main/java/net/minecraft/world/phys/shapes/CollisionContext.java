// Stand-in for Minecraft 1.21.1 (not served here): who asks for a shape; the corner belt's shape does not depend on it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {};
    }
}
