package com.torvilio;

import java.util.ArrayList;
import java.util.List;

/**
 * Einstellungen der Chunk-Challenge, gespeichert unter config/torvilio.json.
 * Geladen, normalisiert und gesetzt vom ChallengeConfigManager.
 */
public class ChallengeConfig {

    /** Alle registrierten Mobs statt des vorgegebenen Pools. */
    public boolean includeAllMobs = false;
    /** Wither im Pool erlauben (nur mit includeAllMobs). */
    public boolean allowBosses = false;
    /** Mehr und staerkere Mobs mit jedem Arena-Level. */
    public boolean difficultyScaling = true;
    /** Chunk bis zur Oberflaeche mit einem Block aus der Palette fuellen. */
    public boolean solidBlockChunks = false;

    /**
     * Mobs per arena. A loaded maxMobs below it is raised to it, so 4 and 2 load as 4 and 4.
     */
    public int mobCount = 1;
    public int maxMobs = 5;

    /**
     * Damage per block outside the arena border. A negative value loads as 0.
     */
    public double borderDamage = 1.0;
    /**
     * Added per arena level from level 2 on. For example, level 6 gives 20 + 6 × 2.0 = 32 health.
     */
    public double difficultyHealthPerArena = 2.0;
    public double difficultyDamagePerArena = 0.1;
    public double difficultySpeedPerArena = 0.02;

    /** Block-IDs fuer gefuellte Chunks. */
    public List<String> solidBlockPalette = new ArrayList<>(List.of(
            "minecraft:stone", "minecraft:dirt", "minecraft:sand",
            "minecraft:gravel", "minecraft:oak_planks", "minecraft:netherrack"));
}
