// Stands in for the Minecraft 1.12.2 server's class of the same name.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;

public class World {
    /** isRemote: true on a client's copy of a world. */
    public boolean field_72995_K;

    /** The provider, which knows the dimension id. */
    public final WorldProvider field_73011_w;

    /** loadedEntityList. */
    public final List<Entity> field_72996_f = new ArrayList<Entity>();

    /** playerEntities. */
    public final List<EntityPlayerMP> field_73010_i = new ArrayList<EntityPlayerMP>();

    public World(int dimension) {
        field_73011_w = new WorldProvider(dimension);
    }
}
