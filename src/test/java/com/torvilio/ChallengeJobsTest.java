/*
 * Exercises ChallengeManager through TestGame.run: plain /challenge lines come from the operator
 * Player, @Bob lines from a second player, and kill, tp, join and leave change the world, each
 * line followed by a tick. Results are read from the world border, the world's entities and the
 * static state of ChallengeManager, ChallengeConfigManager and TorviLioClient, the last fed by
 * payloads to the local player.
 */
package com.torvilio;

import static com.torvilio.TestGame.mobs;
import static com.torvilio.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.torvilio.client.TorviLioClient;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

/** The server jobs, driven through the start: commands through the dispatcher, ticks, kills through the host. */
class ChallengeJobsTest {
    private Main game;
    private class_3218 world;
    private class_2784 border;

    @BeforeEach
    void startGame() throws IOException {
        game = TestGame.start();
        world = game.server.getWorld();
        border = world.method_8621();
    }

    /**
     * The open border that a stop or a dissolved arena must restore: size 6.0E7, centred on x 0,
     * with 0.2 damage per block.
     */
    private void assertBorderOpen() {
        assertEquals(6.0E7, border.getSize());
        assertEquals(0.0, border.getCenterX());
        assertEquals(0.2, border.getDamagePerBlock());
    }

    /**
     * Takes whichever entity the world lists first as a mob, for when any one will do.
     */
    private class_1308 firstMob() {
        return (class_1308) world.entities.values().iterator().next();
    }

    @Test
    void startMakesThePlayersChunkTheArena() {
        String out = run(game, "/challenge start");
        assertTrue(out.contains("Chunk-Challenge gestartet!") && out.contains("erscheint!"), out);
        // The player stands in chunk (0,0), so the border is that chunk: centre 0×16+8 = 8 on both
        // axes, width 16, with the default borderDamage 1.0.
        assertEquals(8.0, border.getCenterX());
        assertEquals(8.0, border.getCenterZ());
        assertEquals(16.0, border.getSize());
        assertEquals(1.0, border.getDamagePerBlock());
        assertEquals(1, mobs(game));
        assertEquals(new class_1923(0, 0), firstMob().method_31476());
        assertTrue(firstMob().persistent);
        assertEquals(class_1294.field_5912, firstMob().effects.get(0).effect());
        assertTrue(run(game, "/challenge start").contains("läuft bereits"));
    }

    @Test
    void onlyOperatorsStartStopAndConfigure() {
        String out = run(game, "join Bob", "@Bob /challenge start", "@Bob /challenge config mobs 3", "/challenge start", "@Bob /challenge stop");
        // Bob's start, config and stop each fail as unknown commands, counted as split pieces
        // minus one; the operator's start still runs.
        assertEquals(3, out.split("\\[Bob\\] Unknown or incomplete command").length - 1, out);
        assertTrue(ChallengeManager.isActive());
        assertEquals(1, ChallengeConfigManager.get().mobCount);
    }

    @Test
    void everyoneSeesTheStatus() {
        String out = run(game, "/challenge start", "join Bob", "@Bob /challenge status");
        assertTrue(out.contains("[Bob] Aktiv: true | Level: 1 | Mobs aktiv: 1"), out);
        assertTrue(out.contains("Mobs/Arena: 1 | Max: 5"), out);
    }

    @Test
    void aNewChunkBecomesTheArenaOnlyWhenNoMobsLive() {
        // Start in chunk 0, kill its only mob, enable filled chunks, then step to x 40 in chunk
        // (2,0), whose centre 2×16+8 = 40 becomes the border.
        run(game, "/challenge start", "kill", "/challenge config solidchunks on", "tp 40 64 8");
        assertEquals(40.0, border.getCenterX());
        assertEquals(new class_1923(2, 0), firstMob().method_31476());
        // The filler read at the corner at y -64 must fill every block from y -64 to 63 over the
        // chunk.
        class_2248 fill = world.method_8320(new class_2338(32, -64, 0)).block();
        assertTrue(ChallengeConfigManager.get().solidBlockPalette.contains(fill.id.toString()));
        for (int x = 32; x < 48; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = -64; y < 64; y++) assertEquals(fill, world.method_8320(new class_2338(x, y, z)).block());
            }
        }
        // A mob still lives in chunk (2,0), so walking into chunk (3,0) keeps the border at 40.
        run(game, "tp 60 64 8");
        assertEquals(40.0, border.getCenterX());
    }

    @Test
    void underARoofTheMobsSpawnAndAreBroughtBackAtTheOwnersHeight() {
        // A layer of one block at y 80 roofs chunk (2,0); the mob must appear at the player's y
        // 64, not on top.
        for (int x = 32; x < 48; x++) {
            for (int z = 0; z < 16; z++) world.method_8652(new class_2338(x, 80, z), class_2246.field_10340.method_9564(), 3);
        }
        run(game, "/challenge start", "kill", "tp 40 64 8");
        assertEquals(64, firstMob().method_24515().method_10264());
        // The nearest mob is moved far outside; the next tick brings it back into chunk (2,0),
        // again at y 64.
        run(game, "tp @n 100 64 100");
        assertEquals(new class_1923(2, 0), firstMob().method_31476());
        assertEquals(64, firstMob().method_24515().method_10264());
    }

    @Test
    void higherArenaLevelsBringMoreAndStrongerMobs() {
        run(game, "/challenge start");
        // Each round kills the arena's mobs and steps to the next chunk's centre, i×16+8, so five
        // rounds raise the level from 1 to 6.
        for (int i = 1; i <= 5; i++) run(game, "kill", "tp " + (i * 16 + 8) + " 64 8");
        assertEquals(6, ChallengeManager.getArenaLevel());
        assertEquals(2, mobs(game));
        for (class_1297 entity : world.entities.values()) {
            class_1308 mob = (class_1308) entity;
            // Expected values at level 6 with the defaults 2.0, 0.1 and 0.02: 20+12 = 32, 2×1.6 =
            // 3.2 and 0.25×1.12 = 0.28; health must then equal method_6063.
            assertEquals(20 + 6 * 2.0, mob.method_5996(class_5134.field_23716).getValue(), 1e-9);
            assertEquals(2 * (1 + 6 * 0.1), mob.method_5996(class_5134.field_23721).getValue(), 1e-9);
            assertEquals(0.25 * (1 + 6 * 0.02), mob.method_5996(class_5134.field_23719).getValue(), 1e-9);
            assertEquals(mob.method_6063(), mob.health);
        }
    }

    @Test
    void difficultyStartsAtLevelTwoCapsSpeedAndCanBeSwitchedOff() {
        // With speed 1, level 2 would give 1+2×1 = 3; the expected 0.25×1.5 shows a cap at 1.5.
        // Level 1, and level 3 with difficulty off, keep 20.
        run(game, "/challenge config speed 1", "/challenge start");
        assertEquals(20.0, firstMob().method_6063());
        run(game, "kill", "tp 24 64 8");
        assertEquals(0.25 * 1.5, firstMob().method_5996(class_5134.field_23719).getValue(), 1e-9);
        run(game, "/challenge config difficulty off", "kill", "tp 40 64 8");
        assertEquals(20.0, firstMob().method_6063());
    }

    @Test
    void theMobsAreContainedAndTheLastKillOpensTheBorder() {
        String out = run(game, "/challenge config mobs 3", "/challenge start", "kill");
        assertTrue(out.contains("3 Mobs erscheinen!") && out.contains("Noch 2 Mobs übrig!"), out);
        assertEquals(2, TorviLioClient.getMobsAlive());
        run(game, "tp @n 100 64 100");
        assertTrue(world.entities.values().stream().allMatch(e -> e.method_31476().equals(new class_1923(0, 0))));
        // A mob removed through method_31472 rather than killed must still drop the count after
        // the empty line's tick.
        firstMob().method_31472();
        run(game, "");
        assertEquals(1, ChallengeManager.getMobsAliveCount());
        assertTrue(run(game, "kill").contains("Alle Mobs besiegt!"));
        assertBorderOpen();
        assertEquals(2, ChallengeManager.getArenaLevel());
    }

    @Test
    void theOwnersDeathDissolvesTheArena() {
        String out = run(game, "/challenge start", "kill @s");
        assertTrue(out.contains("[Player] Du bist gestorben!"), out);
        assertEquals(0, mobs(game));
        assertBorderOpen();
        assertEquals(1, ChallengeManager.getArenaLevel());
    }

    @Test
    void stopRemovesTheMobsAndRestoresTheBorder() {
        assertTrue(run(game, "/challenge stop").contains("läuft gerade nicht"));
        assertTrue(run(game, "/challenge start", "/challenge stop").contains("Chunk-Challenge gestoppt."));
        assertEquals(0, mobs(game));
        assertBorderOpen();
        assertFalse(TorviLioClient.isActive());
    }

    @Test
    void configOptionsAreSetSavedAndShown() {
        // Each option must echo as name → value; ja and 1 count as true, as the status line below
        // expects.
        for (String option : List.of("allmobs on", "bosses ja", "difficulty off", "solidchunks 1", "mobs 3", "maxmobs 7",
                "borderdamage 2.5", "health 4", "damage 0.5", "speed 0.1")) {
            assertTrue(run(game, "/challenge config " + option).contains(option.replace(" ", " → ")), option);
        }
        String shown = "Alle Mobs: true | Bosse: true | Schwieriger: false | Block-Chunks: true | Mobs/Arena: 3 | Max: 7\n"
                + "Border-Schaden: 2.5 | +HP/Level: 4.0 | +Dmg/Level: 0.5 | +Speed/Level: 0.1";
        assertTrue(run(game, "/challenge status").contains(shown));
        // Loading the file again must give the same text, so every option was written out.
        ChallengeConfigManager.load();
        assertEquals(shown, ChallengeConfigManager.describe().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theMobPoolFollowsAllmobsAndBosses() throws Exception {
        // pool is private and reached by reflection; 25 types by default, allmobs adds field_6085
        // but neither field_6119 nor field_6116, and bosses adds field_6119 only.
        Method pool = ChallengeManager.class.getDeclaredMethod("pool");
        pool.setAccessible(true);
        assertEquals(25, ((List<class_1299<?>>) pool.invoke(null)).size());
        run(game, "/challenge config allmobs on");
        List<class_1299<?>> all = (List<class_1299<?>>) pool.invoke(null);
        assertTrue(all.contains(class_1299.field_6085) && !all.contains(class_1299.field_6119) && !all.contains(class_1299.field_6116));
        run(game, "/challenge config bosses on");
        all = (List<class_1299<?>>) pool.invoke(null);
        assertTrue(all.contains(class_1299.field_6119) && !all.contains(class_1299.field_6116));
    }

    @Test
    void aJoiningPlayerOpensAnArenaAndTheOwnerLeavingClearsIt() {
        // After the arena is cleared, Bob joining opens a new one-mob arena; the owner Player
        // leaving removes the mobs and reopens the border.
        run(game, "/challenge start", "kill", "join Bob");
        assertEquals(1, mobs(game));
        assertEquals(16.0, border.getSize());
        run(game, "leave Player");
        assertEquals(0, mobs(game));
        assertBorderOpen();
    }
}
