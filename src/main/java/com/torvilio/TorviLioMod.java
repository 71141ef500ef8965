package com.torvilio;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ╔══════════════════════════════════════════════════════════════════╗
 * ║                   CHUNK CHALLENGE  -  MOD                        ║
 * ╠══════════════════════════════════════════════════════════════════╣
 * ║  Sobald die Challenge gestartet wird (global, Single- ODER       ║
 * ║  Multiplayer), wird jeder neue Chunk, den ein Spieler betritt,   ║
 * ║  zur Arena:                                                      ║
 * ║                                                                  ║
 * ║   • Die Border umgrenzt exakt den Chunk.                         ║
 * ║   • Optional wird der Chunk bis zur Oberflaeche mit einem        ║
 * ║     zufaelligen Block gefuellt.                                  ║
 * ║   • Im Chunk spawnen zufaellige Mobs.                            ║
 * ║   • Solange Mobs leben, bleibt die Border geschlossen und        ║
 * ║     entkommene Mobs werden zurueckgeholt.                        ║
 * ║   • Erst nach dem letzten Kill kann der naechste Chunk zur       ║
 * ║     Arena werden.                                                ║
 * ║                                                                  ║
 * ║  Startet man die Challenge, wird der aktuelle Chunk des ersten   ║
 * ║  Spielers sofort zur Arena.                                      ║
 * ╚══════════════════════════════════════════════════════════════════╝
 *
 * Befehle:
 *   /challenge start   -> Spiel jetzt starten
 *   /challenge config  -> Konfiguration
 */
public class TorviLioMod implements ModInitializer {

    public static final String MOD_ID = "torvilio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The payload type must be registered before any state packet is sent. The config is loaded
     * before commands and events that read it. registerEvents must run only once.
     */
    @Override
    public void onInitialize() {
        // Netzwerk-Paket registrieren (Server -> Client HUD-Status).
        PayloadTypeRegistry.playS2C().register(ChallengeStatePayload.ID, ChallengeStatePayload.CODEC);

        // Konfiguration laden.
        ChallengeConfigManager.load();

        // Befehle registrieren.
        ChallengeCommand.register();

        // Server-Events (Tod / Join / Disconnect / Tick).
        ChallengeManager.registerEvents();

        LOGGER.info("[TorviLio] Geladen! Starte die Challenge mit /challenge start (Konfiguration: /challenge config)");
    }
}
