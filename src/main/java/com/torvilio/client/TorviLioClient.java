/*
 * Keeps the client-side copy of the challenge state that ChallengeHud reads, fills it from
 * ChallengeStatePayload packets, clears it on disconnect, and registers the HUD layer. Both
 * updates are queued through the client's execute, so the static fields are written on the client
 * thread that also renders the HUD.
 */
package com.torvilio.client;

import com.torvilio.ChallengeStatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class TorviLioClient implements ClientModInitializer {

    /**
     * These defaults match the disconnect reset, except startTimeMillis, which is read only while
     * active is true.
     */
    private static boolean active = false;
    private static long startTimeMillis = 0L;
    private static int mobsAlive = 0;
    private static String mobName = "";
    private static int arenaLevel = 1;

    public static boolean isActive() {
        return active;
    }

    public static long getStartTimeMillis() {
        return startTimeMillis;
    }

    public static int getMobsAlive() {
        return mobsAlive;
    }

    public static String getMobName() {
        return mobName;
    }

    public static int getArenaLevel() {
        return arenaLevel;
    }

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ChallengeStatePayload.ID, (payload, context) -> {
            // Every field is overwritten from the payload, so each packet carries the full state
            // rather than a delta.
            context.client().execute(() -> {
                active = payload.active();
                startTimeMillis = payload.startTime();
                mobsAlive = payload.mobsAlive();
                mobName = payload.mobName();
                arenaLevel = payload.arenaLevel();
            });
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            client.execute(() -> {
                active = false;
                // startTimeMillis is left unchanged here, because the HUD returns early once
                // active is false.
                mobsAlive = 0;
                mobName = "";
                arenaLevel = 1;
            });
        });

        // Attached before the chat layer, so chat is drawn after the panel and appears over it
        // where they overlap.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                class_2960.method_60655("torvilio", "challenge_timer"),
                (context, tickCounter) -> ChallengeHud.render(context)
        );
    }
}
