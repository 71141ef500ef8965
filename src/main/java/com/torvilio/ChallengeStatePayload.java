/*
 * Server-to-client challenge state for the HUD: CODEC serializes the five fields through write and
 * decodes them through the private buffer constructor, while ID, returned by method_56479, names
 * the payload type it travels under.
 */
package com.torvilio;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Wird vom Server an die Clients geschickt.
 * Enthaelt den aktuellen Status der Challenge fuer die HUD-Anzeige.
 */
public record ChallengeStatePayload(
        boolean active,
        long startTime,
        int mobsAlive,
        String mobName,
        int arenaLevel
) implements class_8710 {

    public static final class_8710.class_9154<ChallengeStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("torvilio", "state"));

    public static final class_9139<class_9129, ChallengeStatePayload> CODEC =
            class_9139.method_56438((payload, buf) -> payload.write(buf), ChallengeStatePayload::new);

    /**
     * Reads the fields in exactly the order write emits them, so changing or reordering one side
     * alone misaligns every field after it.
     */
    private ChallengeStatePayload(class_9129 buf) {
        this(buf.readBoolean(), buf.readLong(), buf.method_10816(), buf.method_19772(), buf.method_10816());
    }

    private void write(class_9129 buf) {
        buf.method_52964(active);
        buf.method_52974(startTime);
        buf.method_10804(mobsAlive);
        buf.method_10814(mobName);
        buf.method_10804(arenaLevel);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
