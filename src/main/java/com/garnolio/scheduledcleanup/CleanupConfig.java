package com.garnolio.scheduledcleanup;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.common.config.Configuration;

/**
 * Reads and exposes the mod's Forge configuration values.
 *
 * <p>The resolved values are stored in static fields so {@link CleanupHandler} can read
 * configuration with a direct field access on each world tick.</p>
 */
public final class CleanupConfig {
    private static final String CATEGORY_SCHEDULE = "schedule";
    private static final String CATEGORY_CLEANUP = "cleanup";
    private static final String CATEGORY_WORLDS = "worlds";
    private static final String CATEGORY_MESSAGES = "messages";

    /**
     * Number of whole minutes between two cleanup cycles. This value is normalised to at least
     * one.
     */
    public static int intervalMinutes;

    /**
     * Number of minutes before a cleanup at which the warning chat message is sent. A value of
     * zero disables the warning and a negative value cannot leave this class after load.
     */
    public static int warningMinutes;

    /**
     * Number of seconds included in the final countdown. During this interval one message is sent
     * per in-game second. A value of zero disables the countdown.
     */
    public static int finalCountdownSeconds;

    /**
     * Whether experience orb entities are removed by the cleanup.
     */
    public static boolean removeExperienceOrbs;

    /**
     * Dimension identifiers that are enabled for cleanup. An empty array enables every
     * dimension. Entries are trimmed when compared.
     */
    public static String[] targetWorlds;

    /** Chat message sent when the configured warning time starts. */
    public static String warningMessage;

    /** Chat message sent during each second of the final countdown. */
    public static String countdownMessage;

    /** Chat message sent after cleanup removes at least one configured entity. */
    public static String completeMessage;

    /** Chat message sent after cleanup finds no configured entity to remove. */
    public static String noItemsMessage;

    /**
     * This class holds static state only and is never instantiated.
     */
    private CleanupConfig() {
    }

    /**
     * Loads every supported option and normalises it to a safe runtime value.
     *
     * @param config the Forge configuration used by the mod
     */
    public static void load(Configuration config) {
        // Category comments are written into the file on the next save.
        config.setCategoryComment(CATEGORY_SCHEDULE, "The cleanup schedule. Timers run independently in each configured world.");
        config.setCategoryComment(CATEGORY_CLEANUP, "Which ground entities are removed during cleanup.");
        config.setCategoryComment(CATEGORY_WORLDS, "Dimension ids to process. Use an empty list to process every dimension.");
        config.setCategoryComment(CATEGORY_MESSAGES, "English server chat messages. Supported placeholders: {minutes}, {seconds}, {items}, {experience_orbs}, {total}.");

        // The upper limit keeps the interval in ticks within the int range.
        intervalMinutes = Math.max(1, config.getInt("intervalMinutes", CATEGORY_SCHEDULE, 20, 1, 1789569, "Minutes between cleanups."));
        // The same upper bound as the interval keeps warningMinutes * 1200 within int when it is
        // turned into ticks: 1789569 * 1200 = 2147482800.
        warningMinutes = Math.max(0, config.getInt("warningMinutes", CATEGORY_SCHEDULE, 2, 0, 1789569, "Minutes before cleanup to send the warning."));
        // The countdown is not clamped to the interval. If it is longer than the interval,
        // messages start on the first whole second of each cycle.
        finalCountdownSeconds = Math.max(0, config.getInt("finalCountdownSeconds", CATEGORY_SCHEDULE, 15, 0, 60 * 60, "During the final countdown, send one message per second. Set to 0 to disable it."));
        // The warning only fires when the remaining ticks equal the warning ticks, and the
        // remaining ticks stay below the interval, so a warning at or beyond the interval could
        // never fire. It is clamped to one minute less: interval 20 with warning 20 becomes 19,
        // and interval 1 becomes 0, which disables the warning.
        if (warningMinutes >= intervalMinutes) {
            warningMinutes = Math.max(0, intervalMinutes - 1);
        }

        removeExperienceOrbs = config.getBoolean("removeExperienceOrbs", CATEGORY_CLEANUP, false, "Also remove EntityXPOrb entities when true.");
        targetWorlds = normalizeWorlds(config.getStringList("targetWorlds", CATEGORY_WORLDS, new String[0], "Dimension ids to process, for example [\"0\", \"-1\"]. An empty list means every dimension."));

        warningMessage = config.getString("warningMessage", CATEGORY_MESSAGES, "Item cleanup in {minutes} minutes.", "Message sent at the configured warning time. Supports {minutes} and {seconds}.");
        countdownMessage = config.getString("countdownMessage", CATEGORY_MESSAGES, "Item cleanup in {seconds} seconds.", "Message sent during the final countdown. Supports {seconds}.");
        completeMessage = config.getString("completeMessage", CATEGORY_MESSAGES, "Item cleanup complete. Removed {total} items.", "Message sent after cleanup. Supports {items}, {experience_orbs}, and {total}.");
        noItemsMessage = config.getString("noItemsMessage", CATEGORY_MESSAGES, "Item cleanup complete. No items were removed.", "Fallback completion message when no configured entity was found. Supports {items}, {experience_orbs}, and {total}.");

        // Saving only on change writes new defaults and comments to the file without rewriting an
        // unchanged one.
        if (config.hasChanged()) {
            config.save();
        }
    }

    /**
     * Returns a de-duplicated array that preserves the configured insertion order while dropping nulls
     * and empty entries.
     */
    private static String[] normalizeWorlds(String[] worlds) {
        // A LinkedHashSet keeps the first occurrence of each entry. Duplicates are exact-text
        // only, so "0" and " 0" are both kept.
        Set<String> normalized = new LinkedHashSet<String>();
        if (worlds != null) {
            normalized.addAll(Arrays.asList(worlds));
        }
        normalized.remove(null);
        normalized.remove("");
        return normalized.toArray(new String[normalized.size()]);
    }

    /**
     * Checks whether the supplied dimension should participate in cleanup.
     *
     * @param dimensionId the dimension id of the world
     * @return {@code true} if the dimension is enabled for cleanup
     */
    public static boolean isWorldEnabled(int dimensionId) {
        // A whitespace-only entry survives normalisation, so a list holding only "  " is not empty
        // and enables no dimension at all.
        if (targetWorlds.length == 0) {
            return true;
        }
        // Matching is by decimal text, so an entry of "00" or "+0" never matches dimension 0. Only
        // surrounding whitespace is forgiven, by the trim below.
        String currentDimension = Integer.toString(dimensionId);
        for (String targetDimension : targetWorlds) {
            if (currentDimension.equals(targetDimension.trim())) {
                return true;
            }
        }
        return false;
    }
}
