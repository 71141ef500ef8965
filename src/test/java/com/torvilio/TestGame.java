package com.torvilio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1308;
import net.minecraft.client.main.Main;

/** The mod loaded once per JVM as the start loads it; each test gets a new game, the challenge stopped, config at its defaults. */
public final class TestGame {
    public static final Path CONFIG = Path.of("config", "torvilio.json");

    static {
        try {
            // Deleted before the entrypoints load, so the mod starts from the defaults.
            Files.deleteIfExists(CONFIG);
            Main.loadEntrypoints();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {}

    public static Main start() throws IOException {
        // Every test starts from a fresh default file. The challenge state is static and outlives
        // a game, so a running challenge is stopped.
        Files.deleteIfExists(CONFIG);
        ChallengeConfigManager.load();
        Main game = new Main();
        if (ChallengeManager.isActive()) ChallengeManager.stop(game.server);
        return game;
    }

    /** Runs console lines (each then ticks) and returns what was printed. */
    public static String run(Main game, String... lines) {
        // Output is captured as UTF-8 for "§" and umlauts. System.out is restored in finally, even
        // when a line throws.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) game.run(line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public static long mobs(Main game) {
        return game.server.getWorld().entities.values().stream().filter(e -> e instanceof class_1308).count();
    }
}
