/*
 * Checks the client half: state payloads handed to ClientPlayNetworking reach TorviLioClient, and
 * ChallengeHud turns that state into panel lines.
 */
package com.torvilio.client;

import static com.torvilio.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.torvilio.ChallengeStatePayload;
import com.torvilio.TestGame;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

class ChallengeHudTest {

    private static boolean panelShown() {
        // Renders a 427×240 HUD and compares one pixel near the top middle with a fixed ARGB
        // value, taken as the panel being drawn.
        return class_310.method_1551().renderHud(427, 240).getRGB(213, 6) == 0xFFD4A017;
    }

    /** The lines ChallengeHud draws for a state the client received. */
    private static List<String> lines(boolean active, int mobsAlive, String mobName, int arenaLevel) {
        // Delivered as if from the server, with the start time set to now so the timer reads
        // 00:00:00.
        ClientPlayNetworking.receive(new ChallengeStatePayload(active, System.currentTimeMillis(), mobsAlive, mobName, arenaLevel));
        List<String> lines = new ArrayList<>();
        // The anonymous subclass records the string of each text drawn through method_27535
        // instead of painting it.
        ChallengeHud.render(new class_332(new BufferedImage(427, 240, BufferedImage.TYPE_INT_RGB)) {
            @Override
            public void method_27535(class_327 renderer, class_2561 text, int x, int y, int argb) {
                lines.add(text.getString());
            }
        });
        return lines;
    }

    @Test
    void theServersStateReachesTheHudPanel() throws Exception {
        Main game = TestGame.start();
        assertFalse(panelShown());
        run(game, "/challenge start");
        assertTrue(panelShown());
        assertEquals(1, TorviLioClient.getMobsAlive());
        assertFalse(TorviLioClient.getMobName().isEmpty());
        run(game, "/challenge stop");
        assertFalse(panelShown());
        // The owner leaving must clear the client's active flag too.
        run(game, "/challenge start", "leave Player");
        assertFalse(TorviLioClient.isActive());
    }

    @Test
    void thePanelShowsTheLevelAboveOneAndTheMobsWhileTheyLive() {
        // The level line appears only above level 1 and the mob line only while mobs live,
        // prefixed with the count when more than one, as in 3× Zombie; an inactive state draws
        // nothing.
        assertEquals(List.of("⚔ Chunk-Challenge", "Zeit: 00:00:00", "☠ Zombie töten!"), lines(true, 1, "Zombie", 1));
        assertEquals(List.of("⚔ Chunk-Challenge", "Zeit: 00:00:00", "Arena-Level: 2", "☠ 3× Zombie töten!"), lines(true, 3, "Zombie", 2));
        assertEquals(List.of("⚔ Chunk-Challenge", "Zeit: 00:00:00"), lines(true, 0, "", 1));
        assertEquals(List.of(), lines(false, 0, "", 1));
    }
}
