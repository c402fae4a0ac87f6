// Stands in for the Minecraft 1.12.2 server's class of the same name.
package net.minecraft.entity;

public class Entity {
    /** isDead: the server drops a dead entity from its world on its next update. */
    public boolean field_70128_L;

    /** setDead. */
    public void func_70106_y() {
        field_70128_L = true;
    }
}
