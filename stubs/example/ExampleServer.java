// Stands in for the Forge server's part: it loads the mod, ticks a few worlds and unloads them.
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.garnolio.scheduledcleanup.ScheduledCleanupMod;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public final class ExampleServer {
    public static void main(String[] args) {
        new ScheduledCleanupMod().preInit(new FMLPreInitializationEvent(new File(args[0], ScheduledCleanupMod.MOD_ID + ".cfg")));

        List<World> worlds = new ArrayList<World>();
        for (int i = 2; i < args.length; i++) {
            String[] spec = args[i].split(":");
            worlds.add(world(Integer.parseInt(spec[0]), Integer.parseInt(spec[1]), Integer.parseInt(spec[2])));
        }

        for (int tick = 1; tick <= Integer.parseInt(args[1]); tick++) {
            for (World world : worlds) {
                tick(world);
                List<String> chat = world.field_73010_i.get(0).chat;
                for (String text : chat) {
                    System.out.println("tick " + tick + " dim " + world.field_73011_w.getDimension() + ": " + text);
                }
                chat.clear();
            }
        }

        for (World world : worlds) {
            int items = 0;
            int orbs = 0;
            for (Entity entity : world.field_72996_f) {
                if (!entity.field_70128_L) {
                    items += entity instanceof EntityItem ? 1 : 0;
                    orbs += entity instanceof EntityXPOrb ? 1 : 0;
                }
            }
            System.out.println("dim " + world.field_73011_w.getDimension() + ": " + items + " items, " + orbs + " orbs left");
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
        }
    }

    /** A world of this dimension holding one player, then these dropped items and experience orbs. */
    public static World world(int dimension, int items, int orbs) {
        World world = new World(dimension);
        EntityPlayerMP player = new EntityPlayerMP();
        world.field_72996_f.add(player);
        world.field_73010_i.add(player);
        for (int n = 0; n < items + orbs; n++) {
            world.field_72996_f.add(n < items ? new EntityItem() : new EntityXPOrb());
        }
        return world;
    }

    /** One server tick of a world: its START, then its END. */
    public static void tick(World world) {
        // Nothing runs between START and END here, whereas the Forge server updates the world in
        // between and drops entities marked dead, so dead ones stay in field_72996_f until a
        // caller removes them.
        FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, world));
        FMLCommonHandler.instance().bus().post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
    }
}
