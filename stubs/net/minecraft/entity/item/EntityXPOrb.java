// Stands in for the Minecraft 1.12.2 server's class of the same name: an experience orb.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;

public class EntityXPOrb extends Entity {
}
