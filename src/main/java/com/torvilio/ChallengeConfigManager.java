/*
 * Holds the shared ChallengeConfig instance, loads it from torvilio.json in Fabric's config
 * directory, and applies /challenge config changes to it. load merges the file over a default
 * object, normalize clamps counts and scaling values, and save writes the result back.
 * ChallengeManager.onConfigChanged runs last, so it sees the final values. setOption follows the
 * same normalize, save, notify order after a successful parse. Until load runs, config holds plain
 * defaults.
 */
package com.torvilio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

/**
 * Lädt / speichert ChallengeConfig unter config/torvilio.json und
 * kümmert sich um Setter (inkl. Werte-Normalisierung) für den /challenge config Befehl.
 */
public final class ChallengeConfigManager {

    /**
     * Pretty printing keeps the saved file readable by hand; the same instance builds the defaults
     * tree, so field names match between read and write.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ChallengeConfig config = new ChallengeConfig();

    private ChallengeConfigManager() {}

    public static void load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try {
                // Starting from a serialized default object and overwriting only keys present in
                // the file means an omitted field keeps its default; a file with only mobCount
                // still gets the default palette. Keys that ChallengeConfig lacks stay in the
                // tree, and Gson skips them when binding.
                JsonObject defaults = GSON.toJsonTree(new ChallengeConfig()).getAsJsonObject();
                JsonObject user = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
                    defaults.add(entry.getKey(), entry.getValue());
                }
                config = GSON.fromJson(defaults, ChallengeConfig.class);
            } catch (Exception e) {
                TorviLioMod.LOGGER.error("[TorviLio] Konfiguration konnte nicht geladen werden, nutze Standardwerte", e);
                config = new ChallengeConfig();
                ChallengeManager.onConfigChanged();
                return; // Die Datei des Nutzers nicht mit den Standardwerten ueberschreiben.
            }
        } else {
            config = new ChallengeConfig();
        }
        // Reached after a successful read and when no file exists. In the second case save creates
        // the file, and normalize runs first so the clamped values are what get written.
        normalize();
        save();
        ChallengeManager.onConfigChanged();
    }

    /**
     * Clamps in place: counts to at least 1, maxMobs up to mobCount, doubles to at least 0. For
     * example, mobCount 0 and maxMobs 3 become 1 and 3, while mobCount 8 and maxMobs 3 become 8
     * and 8.
     */
    private static void normalize() {
        if (config.solidBlockPalette == null || config.solidBlockPalette.isEmpty()) {
            config.solidBlockPalette = new ChallengeConfig().solidBlockPalette;
        }
        config.mobCount = Math.max(1, config.mobCount);
        config.maxMobs = Math.max(1, config.maxMobs);
        if (config.maxMobs < config.mobCount) {
            config.maxMobs = config.mobCount;
        }
        config.borderDamage = Math.max(0.0, config.borderDamage);
        config.difficultyHealthPerArena = Math.max(0.0, config.difficultyHealthPerArena);
        config.difficultyDamagePerArena = Math.max(0.0, config.difficultyDamagePerArena);
        config.difficultySpeedPerArena  = Math.max(0.0, config.difficultySpeedPerArena);
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("torvilio.json");
    }

    public static void save() {
        try {
            Path path = configPath();
            // createDirectories does nothing when the directory already exists. An IOException is
            // only logged, so the in-memory config stays changed even when the file is not.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            TorviLioMod.LOGGER.error("[TorviLio] Konfiguration konnte nicht gespeichert werden", e);
        }
    }

    /**
     * Returns the shared instance itself, so callers see later setOption changes, and any direct
     * write to it bypasses normalize and save.
     */
    public static ChallengeConfig get() {
        return config;
    }

    // -----------------------------------------------------------------
    // /challenge config <option> <value>
    // -----------------------------------------------------------------

    public static class_2561 setOption(String option, String value) {
        // c aliases config, so each case writes straight into the live object. Values are checked
        // before any write, so an early return from invalid leaves it untouched and skips save and
        // notify.
        ChallengeConfig c = config;
        switch (option) {
            case "allmobs" -> {
                Boolean b = parseBool(value);
                if (b == null) return invalid(value);
                c.includeAllMobs = b;
            }
            case "bosses" -> {
                Boolean b = parseBool(value);
                if (b == null) return invalid(value);
                c.allowBosses = b;
            }
            case "difficulty" -> {
                Boolean b = parseBool(value);
                if (b == null) return invalid(value);
                c.difficultyScaling = b;
            }
            case "solidchunks" -> {
                Boolean b = parseBool(value);
                if (b == null) return invalid(value);
                c.solidBlockChunks = b;
            }
            case "mobs" -> {
                Integer i = parseInt(value);
                // Zero and negatives are refused rather than clamped; parseInt also yields null
                // for decimals such as 2.5.
                if (i == null || i < 1) return invalid(value);
                c.mobCount = i;
            }
            case "maxmobs" -> {
                Integer i = parseInt(value);
                if (i == null || i < 1) return invalid(value);
                // normalize still runs after this, so maxmobs 3 while mobs is 5 ends up stored as
                // 5.
                c.maxMobs = i;
            }
            case "borderdamage" -> {
                Double d = parseDouble(value);
                // Negative values are refused and zero is allowed; parseDouble accepts forms such
                // as 1e1, which stores 10.0.
                if (d == null || d < 0) return invalid(value);
                c.borderDamage = d;
            }
            case "health" -> {
                Double d = parseDouble(value);
                if (d == null || d < 0) return invalid(value);
                c.difficultyHealthPerArena = d;
            }
            case "damage" -> {
                Double d = parseDouble(value);
                if (d == null || d < 0) return invalid(value);
                c.difficultyDamagePerArena = d;
            }
            case "speed" -> {
                Double d = parseDouble(value);
                if (d == null || d < 0) return invalid(value);
                c.difficultySpeedPerArena = d;
            }
            // Unknown options return here before normalize and save, so nothing is written.
            default -> {
                return class_2561.method_43470("§cUnbekannte Option §f" + option
                        + "§c. Mögliche Optionen: allmobs, bosses, difficulty, solidchunks, mobs, maxmobs, borderdamage, health, damage, speed");
            }
        }
        normalize();
        save();
        ChallengeManager.onConfigChanged();
        // The confirmation echoes the value as typed, not the value stored after normalize.
        return class_2561.method_43470("§a" + option + " §7→ §f" + value);
    }

    /**
     * Reads the live config on each call, so it reflects the latest setOption; the embedded
     * newline splits the text into two lines.
     */
    public static class_2561 describe() {
        ChallengeConfig c = config;
        return class_2561.method_43470("§7Alle Mobs: §f" + c.includeAllMobs
                + " §7| Bosse: §f" + c.allowBosses
                + " §7| Schwieriger: §f" + c.difficultyScaling
                + " §7| Block-Chunks: §f" + c.solidBlockChunks
                + " §7| Mobs/Arena: §f" + c.mobCount
                + " §7| Max: §f" + c.maxMobs
                + "\n§7Border-Schaden: §f" + c.borderDamage
                + " §7| +HP/Level: §f" + c.difficultyHealthPerArena
                + " §7| +Dmg/Level: §f" + c.difficultyDamagePerArena
                + " §7| +Speed/Level: §f" + c.difficultySpeedPerArena);
    }

    /**
     * Trims and lowercases first, so " ON " is true. English and German words are accepted, and
     * anything else returns null, which callers turn into the invalid message.
     */
    private static Boolean parseBool(String value) {
        return switch (value.trim().toLowerCase()) {
            case "true", "on", "1", "an", "ein", "ja", "yes" -> Boolean.TRUE;
            case "false", "off", "0", "aus", "nein", "no" -> Boolean.FALSE;
            default -> null;
        };
    }

    /**
     * Integer.parseInt rejects out-of-range input such as 3000000000 with NumberFormatException,
     * so overflow also yields null.
     */
    private static Integer parseInt(String value) {
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static Double parseDouble(String value) {
        try { return Double.parseDouble(value.trim()); } catch (NumberFormatException e) { return null; }
    }

    /**
     * Error text for a value that failed parsing or the range check; it shows the raw input
     * unchanged.
     */
    private static class_2561 invalid(String value) {
        return class_2561.method_43470("§cUngültiger Wert: §f" + value);
    }
}
