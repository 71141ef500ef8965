/*
 * Checks that ChallengeConfigManager fills, repairs and saves config/torvilio.json, and that
 * setOption leaves the settings untouched on bad input. Each test begins with TestGame.start,
 * which removes the file and loads again, so the defaults are on disk first.
 */
package com.torvilio;

import static com.torvilio.TestGame.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

class ChallengeConfigManagerTest {

    @BeforeEach
    void defaults() throws IOException {
        TestGame.start();
    }

    @Test
    void loadWritesTheDefaultsAndMergesAndNormalisesAUserFile() throws IOException {
        // Compared as JSON trees, so the key order and spacing of the written file do not matter.
        assertEquals(new Gson().toJsonTree(new ChallengeConfig()), JsonParser.parseString(Files.readString(CONFIG)));
        // mobCount 4 above maxMobs 2, a negative borderDamage, an unknown key and an empty
        // palette, each of which load must repair or ignore.
        Files.writeString(CONFIG, "{\"mobCount\": 4, \"maxMobs\": 2, \"borderDamage\": -1, \"speed\": 9, \"solidBlockPalette\": []}");
        ChallengeConfigManager.load();
        ChallengeConfig config = ChallengeConfigManager.get();
        assertEquals(4, config.mobCount);
        assertEquals(4, config.maxMobs);
        assertEquals(0.0, config.borderDamage);
        assertEquals(0.02, config.difficultySpeedPerArena);
        assertEquals(new ChallengeConfig().solidBlockPalette, config.solidBlockPalette);
        assertTrue(Files.readString(CONFIG).contains("\"maxMobs\": 4"));
    }

    @Test
    void aBrokenFileFallsBackToTheDefaultsAndIsKept() throws IOException {
        // Sets a non-default value first, so mobCount 1 afterwards shows a fall back to the
        // defaults.
        ChallengeConfigManager.setOption("mobs", "3");
        Files.writeString(CONFIG, "{ kaputt");
        ChallengeConfigManager.load();
        assertEquals(1, ChallengeConfigManager.get().mobCount);
        assertEquals("{ kaputt", Files.readString(CONFIG));
    }

    @Test
    void invalidValuesAndUnknownOptionsChangeNothing() {
        String before = ChallengeConfigManager.describe().getString();
        for (String[] set : new String[][]{{"allmobs", "abc"}, {"mobs", "0"}, {"maxmobs", "viele"}, {"health", "-1"}, {"speed", "schnell"}}) {
            assertEquals("§cUngültiger Wert: §f" + set[1], ChallengeConfigManager.setOption(set[0], set[1]).getString());
        }
        // An unknown option lists the valid ones; the unchanged describe text shows that no
        // attempt was applied.
        assertTrue(ChallengeConfigManager.setOption("farbe", "rot").getString().contains("Mögliche Optionen: allmobs, bosses"));
        assertEquals(before, ChallengeConfigManager.describe().getString());
    }
}
