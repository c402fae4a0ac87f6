package com.garnolio.scheduledcleanup;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Maintains one independent cleanup scheduler per world in which it has been used.
 *
 * <p>The handler keeps a counter for each world, keyed by identity. The counter is incremented at
 * the end of every world tick, warnings are sent at the configured moment and cleanup starts when
 * the interval is reached.</p>
 *
 * <p>A map entry is also removed in {@link #onWorldUnload(WorldEvent.Unload)}.</p>
 */
public final class CleanupHandler {
    private static final int TICKS_PER_SECOND = 20;

    /** Stores the elapsed ticks since the last cleanup for every active world. */
    private static final Map<World, Integer> WORLD_TICKS = new IdentityHashMap<World, Integer>();

    /**
     * Advances the warning and cleanup counters in the current world when that world emitted an end
     * tick event.
     */
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.world.field_72995_K) {
            return;
        }

        World world = event.world;
        int dimensionId = world.field_73011_w.getDimension();
        if (!CleanupConfig.isWorldEnabled(dimensionId)) {
            // Dropping the counter means a disabled world keeps no pending schedule.
            WORLD_TICKS.remove(world);
            return;
        }

        // A world with no counter starts at 1, so each world's schedule begins at its own first
        // ticked end phase.
        int currentTicks = getElapsedTicks(world) + 1;
        // At most 1789569 * 1200 = 2147482800, which fits in an int. The default of 20 minutes
        // gives 24000 ticks.
        int intervalTicks = CleanupConfig.intervalMinutes * 60 * TICKS_PER_SECOND;
        if (currentTicks >= intervalTicks) {
            cleanWorld(world);
            // Cleanup and messages never run on the same tick. The stored 0 restarts the cycle.
            currentTicks = 0;
        } else {
            sendScheduledMessages(world, currentTicks, intervalTicks);
        }
        WORLD_TICKS.put(world, currentTicks);
    }

    private static int getElapsedTicks(World world) {
        Integer currentTicks = WORLD_TICKS.get(world);
        return currentTicks == null ? 0 : currentTicks;
    }

    /**
     * Emits warning and countdown notifications based on the number of ticks remaining until the
     * next cleanup cycle.
     */
    private static void sendScheduledMessages(World world, int currentTicks, int intervalTicks) {
        int remainingTicks = intervalTicks - currentTicks;
        int warningTicks = CleanupConfig.warningMinutes * 60 * TICKS_PER_SECOND;
        // Exact equality fires the warning once per cycle. For example, a 20-minute interval with
        // a 2-minute warning fires at tick 21600.
        if (warningTicks > 0 && remainingTicks == warningTicks) {
            // Seconds are passed so that {minutes} renders 2 and {seconds} renders 120.
            broadcast(world, format(CleanupConfig.warningMessage, CleanupConfig.warningMinutes * 60, 0, 0, 0));
        }

        int countdownTicks = CleanupConfig.finalCountdownSeconds * TICKS_PER_SECOND;
        // Requiring a multiple of 20 gives one message per second. A 15-second countdown fires at
        // remaining ticks 300, 280 and so on down to 20.
        if (countdownTicks > 0 && remainingTicks <= countdownTicks && remainingTicks % TICKS_PER_SECOND == 0) {
            int remainingSeconds = remainingTicks / TICKS_PER_SECOND;
            if (remainingSeconds > 0) {
                broadcast(world, format(CleanupConfig.countdownMessage, remainingSeconds, 0, 0, 0));
            }
        }
    }

    /**
     * Removes the configured entity types from {@code world} and sends the corresponding completion
     * message.
     *
     * @param world the world to clean
     */
    private static void cleanWorld(World world) {
        int itemCount = 0;
        int orbCount = 0;

        for (Entity entity : world.field_72996_f) {
            if (entity instanceof EntityItem) {
                entity.func_70106_y();
                itemCount++;
            } else if (CleanupConfig.removeExperienceOrbs && entity instanceof EntityXPOrb) {
                entity.func_70106_y();
                orbCount++;
            }
        }

        int totalCount = itemCount + orbCount;
        String message = totalCount == 0 ? CleanupConfig.noItemsMessage : CleanupConfig.completeMessage;
        // Completion messages pass 0 seconds, so {minutes} and {seconds} render 0 there.
        broadcast(world, format(message, 0, itemCount, orbCount, totalCount));
    }

    /** Releases the internal counter when the corresponding world is unloaded. */
    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        // The map holds strong references keyed by identity. Removing the entry on unload lets the
        // world instance be released.
        WORLD_TICKS.remove(event.getWorld());
    }

    private static void broadcast(World world, String message) {
        TextComponentString textComponent = new TextComponentString(message);
        for (Object playerObject : world.field_73010_i) {
            if (playerObject instanceof EntityPlayerMP) {
                ((EntityPlayerMP) playerObject).func_145747_a(textComponent);
            }
        }
    }

    /**
     * {minutes} is whole minutes, truncated: 90 seconds renders as 1.
     */
    private static String format(String template, int seconds, int itemCount, int orbCount, int totalCount) {
        return template
            .replace("{minutes}", Integer.toString(seconds / 60))
            .replace("{seconds}", Integer.toString(seconds))
            .replace("{items}", Integer.toString(itemCount))
            .replace("{experience_orbs}", Integer.toString(orbCount))
            .replace("{total}", Integer.toString(totalCount));
    }
}
