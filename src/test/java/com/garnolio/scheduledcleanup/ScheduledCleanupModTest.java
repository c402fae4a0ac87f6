/*
 * Drives the cleanup mod through the stub server. One preInit per class writes the default config.
 * Each test then loads its own settings through CleanupConfig.load, ticks stub worlds, and checks
 * two things: the chat list of each world's single player and the dead flags of its entities.
 * CleanupConfig's static fields are shared by all tests, so every test loads a config before it
 * ticks. At 20 ticks a second, 1200 ticks make one minute.
 */
package com.garnolio.scheduledcleanup;

import static example.ExampleServer.world;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.ExampleServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class ScheduledCleanupModTest {
    @ClassRule
    public static final TemporaryFolder DIR = new TemporaryFolder();
    private static File defaults;

    @BeforeClass
    public static void start() throws Exception {
        defaults = new File(DIR.getRoot(), "scheduled_cleanup.cfg");
        // The temporary folder is new, so this file does not exist yet and the defaults checked in
        // the first test are whatever this call writes; no test calls preInit again.
        new ScheduledCleanupMod().preInit(new FMLPreInitializationEvent(defaults));
    }

    /** Loads a new file holding this schedule and the other categories given. */
    private static void configure(int interval, int warning, int countdown, String other) throws Exception {
        // A new file for each call, so no property from an earlier test's file can leak into this
        // schedule.
        File file = DIR.newFile();
        Files.write(file.toPath(), ("schedule {\nI:intervalMinutes=" + interval + "\nI:warningMinutes=" + warning
            + "\nI:finalCountdownSeconds=" + countdown + "\n}\n" + other).getBytes(UTF_8));
        CleanupConfig.load(new Configuration(file));
    }

    private static void tick(int ticks, World... worlds) {
        for (int i = 0; i < ticks; i++) {
            for (World world : worlds) {
                ExampleServer.tick(world);
            }
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    private static List<String> chat(World world) {
        // world() adds exactly one player, so index 0 is the only one who receives chat.
        return world.field_73010_i.get(0).chat;
    }

    private static boolean dead(World world, int index) {
        // Entities sit in the order world() adds them: index 0 is the player, then the items, then
        // the orbs.
        return world.field_72996_f.get(index).field_70128_L;
    }

    @Test
    public void startWritesDefaultsAndHearsTicks() throws Exception {
        assertTrue(read(defaults).contains("# Minutes between cleanups.\n    I:intervalMinutes=20\n"));
        CleanupConfig.load(new Configuration(defaults));
        World world = world(0, 1, 0);
        // 24000 ticks are the default 20 minutes (20 × 60 × 20), so this runs exactly one full
        // cycle, ending with the message that removes the one item.
        tick(24000, world);
        assertEquals(17, chat(world).size());
        assertEquals("Item cleanup in 2 minutes.", chat(world).get(0));
        assertEquals("Item cleanup complete. Removed 1 items.", chat(world).get(16));
    }

    @Test
    public void editedSettingsAreReadAndAFullFileIsKept() throws Exception {
        File file = DIR.newFile();
        // Sets the interval to 7 and the orb flag to true, rewords the complete message, and puts
        // "-1" as the first line after the list's opening "<".
        String text = read(defaults).replace("=20", "=7").replace("=false", "=true").replace("Removed", "Gone:").replace("<", "<\n  -1");
        Files.write(file.toPath(), text.getBytes(UTF_8));
        CleanupConfig.load(new Configuration(file));
        assertEquals(7, CleanupConfig.intervalMinutes);
        assertTrue(CleanupConfig.removeExperienceOrbs);
        assertEquals("Item cleanup complete. Gone: {total} items.", CleanupConfig.completeMessage);
        assertArrayEquals(new String[] {"-1"}, CleanupConfig.targetWorlds);
        // Every property is already present, so loading is expected to leave the file byte for
        // byte as written.
        assertEquals(text, read(file));
    }

    @Test
    public void warningIsSentOnceWithMinutesAndSeconds() throws Exception {
        configure(2, 1, 0, "messages {\nS:warningMessage={minutes} or {seconds}\n}\n");
        World world = world(0, 0, 0);
        // With a 2-minute interval and a 1-minute warning, the warning is due at tick 1200, one
        // minute before cleanup, so {minutes} gives 1 and {seconds} gives 60.
        tick(1199, world);
        assertTrue(chat(world).isEmpty());
        tick(1, world);
        assertEquals(Collections.singletonList("1 or 60"), chat(world));
        // This reaches tick 2399, one short of the cleanup, to show the warning is not repeated.
        tick(1199, world);
        assertEquals(1, chat(world).size());
    }

    @Test
    public void countdownSendsOneMessageASecond() throws Exception {
        configure(1, 0, 3, "messages {\nS:countdownMessage={seconds}\n}\n");
        World world = world(0, 0, 0);
        // The 3-second countdown begins 60 ticks before the cleanup at 1200, at tick 1140, then
        // sends one message every 20 ticks; 1199 ticks in all stop short of the complete message.
        tick(1139, world);
        assertTrue(chat(world).isEmpty());
        tick(60, world);
        assertEquals(Arrays.asList("3", "2", "1"), chat(world));
    }

    @Test
    public void cleanupRemovesItemsAndOrbsOnlyWhenSet() throws Exception {
        String messages = "messages {\nS:completeMessage={items}+{experience_orbs}={total}\nS:noItemsMessage=none {total}\n}\n";
        configure(1, 0, 0, messages);
        // Entities are the player, two items (indexes 1 and 2), then one orb (index 3).
        World world = world(0, 2, 1);
        tick(1200, world);
        assertEquals(Collections.singletonList("2+0=2"), chat(world));
        assertFalse(dead(world, 0));
        assertTrue(dead(world, 1) && dead(world, 2));
        assertFalse(dead(world, 3));
        // The stub world never drops dead entities, so the test removes them itself; the orb moves
        // to index 1.
        world.field_72996_f.removeIf(entity -> entity.field_70128_L);
        tick(1199, world);
        assertEquals(1, chat(world).size());
        // The second cycle finds nothing to remove, so the no-items message is sent with a total
        // of 0.
        tick(1, world);
        assertEquals(Arrays.asList("2+0=2", "none 0"), chat(world));
        // The same world keeps counting, and its third cycle now also removes the orb: 0 items + 1
        // orb.
        configure(1, 0, 0, "cleanup {\nB:removeExperienceOrbs=true\n}\n" + messages);
        tick(1200, world);
        assertEquals("0+1=1", chat(world).get(2));
        assertTrue(dead(world, 1));
        assertFalse(dead(world, 0));
    }

    @Test
    public void onlyTargetWorldsAreCleanedEachOnItsOwnSchedule() throws Exception {
        configure(1, 0, 0, "worlds {\nS:targetWorlds <\n-1\n>\n}\n");
        World first = world(-1, 1, 0);
        World second = world(-1, 1, 0);
        World overworld = world(0, 1, 0);
        World client = world(-1, 1, 0);
        client.field_72995_K = true;
        // The first world gets a 600-tick head start, so at the shared 600 ticks only it reaches
        // 1200; the overworld (not listed) and the client copy are never cleaned.
        tick(600, first);
        tick(600, first, second, overworld, client);
        assertTrue(dead(first, 1));
        assertFalse(dead(second, 1));
        tick(600, second, overworld, client);
        assertTrue(dead(second, 1));
        assertFalse(dead(overworld, 1) || dead(client, 1));
    }

    @Test
    public void unloadedWorldStartsAFreshCycle() throws Exception {
        configure(1, 0, 0, "");
        World world = world(0, 1, 0);
        tick(1199, world);
        // Unloading at tick 1199 resets the count, so cleanup needs a full 1200 ticks from here.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
        tick(1199, world);
        assertFalse(dead(world, 1));
        tick(1, world);
        assertTrue(dead(world, 1));
    }

    @Test
    public void scheduleIsNormalised() throws Exception {
        // An interval of 0 rises to 1. A warning as long as the interval drops to one minute less
        // (3 to 2, 1 to 0).
        configure(0, 0, 0, "");
        assertEquals(1, CleanupConfig.intervalMinutes);
        configure(3, 3, 0, "");
        assertEquals(2, CleanupConfig.warningMinutes);
        configure(1, 1, 0, "");
        assertEquals(0, CleanupConfig.warningMinutes);
    }

    @Test
    public void targetWorldsAreNormalisedAndMatchedByText() throws Exception {
        // The blank line and the repeated "0" are dropped. "00" stays, because entries are kept as
        // text.
        configure(1, 0, 0, "worlds {\nS:targetWorlds <\n0\n\n0\n00\n>\n}\n");
        assertArrayEquals(new String[] {"0", "00"}, CleanupConfig.targetWorlds);
        CleanupConfig.targetWorlds = new String[] {" 0 "};
        // Entries are trimmed before matching, yet "00" does not match dimension 0, and an empty
        // list enables every dimension.
        assertTrue(CleanupConfig.isWorldEnabled(0));
        CleanupConfig.targetWorlds = new String[] {"00"};
        assertFalse(CleanupConfig.isWorldEnabled(0));
        CleanupConfig.targetWorlds = new String[0];
        assertTrue(CleanupConfig.isWorldEnabled(5));
    }

    @Test
    public void disabledWorldLosesItsPendingCount() throws Exception {
        configure(1, 0, 0, "");
        World world = world(0, 1, 0);
        tick(600, world);
        CleanupConfig.targetWorlds = new String[] {"1"};
        // One tick while the world is not targeted drops its 600 counted ticks, so a full 1200
        // more are needed.
        tick(1, world);
        CleanupConfig.targetWorlds = new String[0];
        tick(1199, world);
        assertFalse(dead(world, 1));
        tick(1, world);
        assertTrue(dead(world, 1));
    }
}
