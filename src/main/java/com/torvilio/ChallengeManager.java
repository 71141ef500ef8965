package com.torvilio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Server-seitige Logik der Chunk-Challenge.
 *
 * Spielablauf:
 *  1. Eine Challenge wird gestartet (beide Modi werden ueberall erkannt: Singleplayer
 *     und Multiplayer). Dabei merkt sich das Skript fuer jeden Spieler den aktuellen Chunk.
 *  2. Sobald ein Spieler in einen neuen Chunk wechselt (per Portal, Elytra, Befehl,
 *     Enderperlen ... egal wie), wird dieser Chunk sofort zur "Arena":
 *       - Die Welt-Border wird komplett um den Chunk gelegt.
 *       - Optional wird der Chunk bis zur Oberflaeche mit einem zufaellig gewaehlten
 *         Block aufgefuellt.
 *       - Die Mobs spawnen ausschliesslich innerhalb des Chunks.
 *       - Solange Mobs leben, werden entkommende Mobs zurueck in die Arena gebeamt.
 *  3. Erst wenn die Mobs besiegt wurden, wird die Verbindung aufgeloest: die Border
 *     wird wiederhergestellt. Ab diesem Moment kann der naechste Chunk ausgeloest werden.
 */
public final class ChallengeManager {

    // ---- Zustand -------------------------------------------------------------

    private static boolean active = false;
    /**
     * Set on every start and sent to clients as is; stop leaves the old value in place.
     */
    private static long startTimeMillis = 0L;

    /** Server-Referenz, gesetzt beim Start und beim Stopp. */
    private static MinecraftServer server = null;

    /** Letzter bekannter Chunk pro Spieler (zur Erkennung von Chunk-Wechseln). */
    private static final Map<UUID, class_1923> lastChunkByPlayer = new HashMap<>();

    /** Noch lebende Mobs der aktuellen Runde (leer, wenn keine Arena aktiv ist). */
    private static final Set<UUID> activeMobUuids = new LinkedHashSet<>();

    /** Anzeigename des zuletzt gespawnten Mobs (fuer HUD und Chat). */
    private static String activeMobName = null;

    /** Uuid des Spielers, in dessen Chunk die aktuelle Arena liegt. */
    private static UUID ownerUuid = null;

    /**
     * Null whenever no arena is open. Set in startArena and cleared with activeMobUuids in
     * onAllMobsDefeated and clearArena.
     */
    private static class_3218 activeWorld = null;
    private static class_1923 activeChunk = null;
    /** Hoehe, auf der der Besitzer die Arena betreten hat (dort spawnen die Mobs, nicht auf dem Dach). */
    private static int activeY = 0;

    /** Anzahl bisher besiegter Arenen (fuer die Schwierigkeits-Skalierung). */
    private static int arenaCount = 0;

    /** Zwischengespeicherter Mob-Pool (wird nach Konfigurationsaenderung neu gebaut). */
    private static List<class_1299<? extends class_1308>> mobPool = null;

    /**
     * One shared generator for mob choice, spawn positions and fill-block choice.
     */
    private static final Random RANDOM = new Random();

    /**
     * Base id only. applyDifficulty appends a suffix per attribute, so each attribute gets its own
     * modifier id.
     */
    private static final class_2960 DIFFICULTY_ID =
            class_2960.method_60655("torvilio", "difficulty");

    /**
     * Vorgegebene Mobs (verwendet, wenn includeAllMobs in der Konfiguration
     * deaktiviert ist). Mit dieser Flag kann der Pool auf alle registrierten Mobs erweitert werden.
     */
    private static final List<class_1299<? extends class_1308>> HOSTILE_POOL = List.of(
            class_1299.field_6051,
            class_1299.field_6071,
            class_1299.field_6123,
            class_1299.field_6137,
            class_1299.field_6098,
            class_1299.field_6079,
            class_1299.field_6084,
            class_1299.field_6046,
            class_1299.field_6145,
            class_1299.field_6069,
            class_1299.field_6102,
            class_1299.field_6105,
            class_1299.field_6117,
            class_1299.field_6090,
            class_1299.field_6134,
            class_1299.field_6107,
            class_1299.field_6099,
            class_1299.field_22281,
            class_1299.field_25751,
            class_1299.field_6050,
            class_1299.field_6118,
            class_1299.field_6085,
            class_1299.field_6093,
            class_1299.field_6132,
            class_1299.field_6115
    );

    private ChallengeManager() {}

    // ---- Registrierung von Tick- und Ereignis-Hooks --------------------------

    public static void registerEvents() {
        // Register once at mod init. A second call would attach every handler twice.
        ServerTickEvents.END_SERVER_TICK.register(ChallengeManager::onServerTick);
        ServerLivingEntityEvents.AFTER_DEATH.register(ChallengeManager::onEntityDeath);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> {
            // Sobald ein Spieler beitritt (Singleplayer oder Multiplayer), registrieren
            // wir seine aktuelle Position, damit wir den ersten Chunk-Wechsel sehen.
            if (active) {
                // The joiner's chunk is stored first so the next tick does not read it as a chunk
                // change. triggerArena then uses the first player in the list, which need not be
                // the joiner, and does nothing while an arena is open.
                class_3222 p = handler.field_14140;
                lastChunkByPlayer.put(p.method_5667(), p.method_31476());
                sendState(p);
                triggerArena();
            }
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, srv) -> {
            // Wenn der Besitzer der Arena den Server verlaesst, aufraeumen.
            if (active && !activeMobUuids.isEmpty() && handler.field_14140.method_5667().equals(ownerUuid)) {
                // The leaving player is skipped when state is sent, since the connection is
                // closing.
                clearArena(handler.field_14140.method_5667());
            }
        });
    }

    // ---- Oeffentliche Befehle ------------------------------------------------

    /** Startet die Chunk-Challenge (global, unabhaengig vom Modus). */
    public static void start(MinecraftServer srv) {
        if (active) {
            broadcast(class_2561.method_43470("§cDie Chunk-Challenge läuft bereits!"));
            return;
        }
        active = true;
        server = srv;
        startTimeMillis = System.currentTimeMillis();
        // Every run starts again at level 1.
        arenaCount = 0;
        lastChunkByPlayer.clear();
        // Aktuelle Chunks der Spieler merken, damit der naechste Wechsel erkannt wird.
        for (class_3222 p : srv.method_3760().method_14571()) {
            lastChunkByPlayer.put(p.method_5667(), p.method_31476());
        }
        broadcast(class_2561.method_43470("§6§l⚔ Chunk-Challenge gestartet! "
                + "§r§7Jeder neue Chunk wird zur Arena – besiege die Mobs, um weiterzukommen!"));
        // Direkt den aktuellen Chunk des ersten Spielers zur Arena machen.
        triggerArena();
    }

    /** Stoppt die Challenge und raeumt auf. Funktioniert im Singleplayer und Multiplayer. */
    public static void stop(MinecraftServer srv) {
        // Set before the check so the "not running" message can be broadcast even if start was
        // never called.
        server = srv;
        if (!active) {
            broadcast(class_2561.method_43470("§cDie Chunk-Challenge läuft gerade nicht."));
            return;
        }
        active = false;
        // Mobs entfernen und Border wiederherstellen.
        if (!activeMobUuids.isEmpty()) {
            // Runs after active is false, so no tick can open a new arena in between. The state
            // sent here and again below already shows the challenge as inactive.
            clearArena(null);
        }
        lastChunkByPlayer.clear();
        // HUD bei allen Clients zuruecksetzen.
        sendStateToAll(null);
        broadcast(class_2561.method_43470("§6Chunk-Challenge gestoppt. §7Die Welt ist wieder frei!"));
    }

    public static boolean isActive() { return active; }
    public static int getArenaLevel() { return active ? arenaCount + 1 : 0; }
    public static int getMobsAliveCount() { return activeMobUuids.size(); }

    /** Wird nach einem Reload der Konfiguration aufgerufen (Mob-Pool neu aufbauen). */
    public static void onConfigChanged() {
        mobPool = null;
    }

    // ---- Tick ----------------------------------------------------------------

    private static void onServerTick(MinecraftServer srv) {
        if (!active || server == null) return;

        if (!activeMobUuids.isEmpty()) {
            // Arena ist aktiv: entkommene Mobs zurueck in den Chunk holen.
            if (activeWorld != null) containMobs(activeWorld);
            return;
        }

        // Keine Arena: auf Chunk-Wechsel der Spieler warten.
        for (class_3222 player : srv.method_3760().method_14571()) {
            class_1923 currentChunk = player.method_31476();
            class_1923 lastChunk = lastChunkByPlayer.get(player.method_5667());

            // A player with no entry counts as moved. Only the first such player per tick opens an
            // arena. Players who changed chunks while an arena was open keep a stale entry, so the
            // next of them opens an arena on the tick after it closes.
            if (lastChunk == null || !lastChunk.equals(currentChunk)) {
                lastChunkByPlayer.put(player.method_5667(), currentChunk);
                startArena(player, currentChunk);
                // Mehrere Spieler im selben Tick -> nur einen Chunk uebernehmen.
                return;
            }
        }
    }

    /** Erststart-Fall: aktuellen Chunk sofort zur Arena machen (ohne Bewegung). */
    private static void triggerArena() {
        // Takes the first listed player only. With no players online it does nothing.
        if (!active || server == null || !activeMobUuids.isEmpty()) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1923 currentChunk = player.method_31476();
            lastChunkByPlayer.put(player.method_5667(), currentChunk);
            startArena(player, currentChunk);
            return;
        }
    }

    // ---- Arena ---------------------------------------------------------------

    private static void startArena(class_3222 trigger, class_1923 chunkPos) {
        class_3218 world = trigger.method_51469();
        ChallengeConfig cfg = ChallengeConfigManager.get();

        ownerUuid = trigger.method_5667();
        activeWorld = world;
        activeChunk = chunkPos;
        // Stored before any spawn search, because groundNearArena reads it.
        activeY = trigger.method_24515().method_10264();
        activeMobUuids.clear();
        activeMobName = null;

        // 1) Welt-Border exakt auf diesen Chunk begrenzen (16x16, zentriert).
        class_2784 border = world.method_8621();
        // The chunk's lowest corner plus 8 is its centre. Size 16 then makes the border cover
        // exactly blocks 0..15 of the chunk.
        border.method_11978(chunkPos.method_8326() + 8.0, chunkPos.method_8328() + 8.0);
        border.method_11969(16.0);
        border.method_11967(0);
        border.method_11975(0);
        // Fixed values are not remembered here. restoreBorder later sets fixed values rather than
        // the ones in place before.
        border.method_11955(cfg.borderDamage);

        // 2) Chunk bis zur Oberflaeche mit einem zufaellig ausgewaehlten Block auffuellen.
        if (cfg.solidBlockChunks) {
            class_2248 fillBlock = pickRandomFillBlock(cfg);
            fillChunkWithBlock(world, chunkPos, fillBlock);
        }

        // 3) Mobs spawnen (Anzahl via Konfiguration + optionaler Schwierigkeits-Skalierung).
        int level = arenaCount + 1;
        // Worked example: levels 1-5 add 0 mobs, 6-10 add 1, 11-15 add 2. The sum is capped at
        // maxMobs. A result of 0 or less spawns nothing, and the arena is cleared below.
        int extraMobs = cfg.difficultyScaling ? ((level - 1) / 5) : 0;
        int mobsToSpawn = Math.min(cfg.maxMobs, cfg.mobCount + extraMobs);

        List<class_1299<? extends class_1308>> pool = pool();
        // The border is already moved and the chunk possibly filled. Only the border is put back.
        // The fill stays.
        if (pool.isEmpty()) {
            clearArena(null); // Border wiederherstellen, falls kein Pool verfuegbar ist.
            return;
        }

        // Keeps two mobs of one arena from sharing the same block.
        Set<class_2338> spawned = new HashSet<>();
        for (int i = 0; i < mobsToSpawn; i++) {
            class_1299<? extends class_1308> type = pool.get(RANDOM.nextInt(pool.size()));
            class_1308 mob = type.method_5883(world, class_3730.field_16467);
            // A failed creation still uses up one loop turn, so fewer mobs than mobsToSpawn may
            // appear.
            if (mob == null) continue;

            class_2338 pos = findSafeSpawnPos(world, chunkPos, spawned);
            if (pos == null) break; // Kein Platz mehr im Chunk.
            spawned.add(pos);

            mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    RANDOM.nextFloat() * 360.0F, 0.0F);
            // Persistent, damit der Mob nicht despawnt.
            mob.method_5971();
            mob.method_6092(new class_1293(class_1294.field_5912, -1, 0, false, false));
            applyDifficulty(mob, level);
            world.method_8649(mob);
            activeMobUuids.add(mob.method_5667());
            // Overwritten each turn, so it holds the last spawned mob. The singular message below
            // only uses it when exactly one mob exists.
            activeMobName = mob.method_5476().getString();
        }

        // Also reached when mobsToSpawn was 0 or no free position was found.
        if (activeMobUuids.isEmpty()) {
            clearArena(null); // Border wiederherstellen, kein Spawn geklappt.
            return;
        }

        sendStateToAll(null);

        if (activeMobUuids.size() == 1) {
            broadcast(class_2561.method_43470("§c☠ Ein §f" + activeMobName + " §cerscheint! §7Töte ihn, um die Border zu öffnen."));
        } else {
            broadcast(class_2561.method_43470("§c☠ " + activeMobUuids.size() + " Mobs erscheinen! §7Töte alle, um die Border zu öffnen."));
        }
    }

    // ---- Tod-Ereignis --------------------------------------------------------

    private static void onEntityDeath(class_1309 entity, class_1282 source) {
        if (!active || server == null) return;

        // remove() is true only for mobs of this arena. Other deaths fall through to the owner
        // check.
        if (activeMobUuids.remove(entity.method_5667())) {
            if (activeMobUuids.isEmpty()) {
                onAllMobsDefeated();
            } else {
                sendStateToAll(null);
                broadcast(class_2561.method_43470("§c☠ Noch §f" + activeMobUuids.size() + " §cMobs übrig!"));
            }
            return;
        }

        // Besitzer wird gekillt -> Arena aufraeumen, Mobs entfernen.
        if (entity instanceof class_3222 p && p.method_5667().equals(ownerUuid) && !activeMobUuids.isEmpty()) {
            clearArena(null);
            p.method_7353(class_2561.method_43470("§cDu bist gestorben! §7Die Mobs sind entkommen – die Arena wurde aufgelöst."), false);
        }
    }

    /** Alle Mobs besiegt: Verbindung aufloesen, der naechste Chunk darf ausgeloest werden. */
    private static void onAllMobsDefeated() {
        // Kept in a local because the field is nulled before restoreBorder needs it.
        class_3218 world = activeWorld;
        activeMobUuids.clear();
        activeMobName = null;
        ownerUuid = null;
        activeWorld = null;
        activeChunk = null;
        // Raised before state is sent, so clients see the level of the next arena.
        arenaCount++;

        restoreBorder(world);
        sendStateToAll(null);
        broadcast(class_2561.method_43470("§a✔ Alle Mobs besiegt! §7Die Border ist offen – weiter zum nächsten Chunk!"));
    }

    /** Entfernt aktive Mobs, stellt die Border wieder her und setzt den HUD-Zustand bei allen Spielern zurueck. */
    private static void clearArena(UUID exceptPlayer) {
        // Captured before the fields are cleared. Mobs no longer found in this world are skipped.
        class_3218 world = activeWorld;
        if (world != null) {
            for (UUID uuid : activeMobUuids) {
                class_1297 e = world.method_66347(uuid);
                if (e != null) e.method_31472();
            }
        }
        activeMobUuids.clear();
        activeMobName = null;
        ownerUuid = null;
        activeWorld = null;
        activeChunk = null;

        restoreBorder(world);
        sendStateToAll(exceptPlayer);
    }

    private static void restoreBorder(class_1937 world) {
        if (world == null) return;
        class_2784 border = world.method_8621();
        // Always the same fixed border, centred on 0,0. Any border set before the challenge is not
        // restored.
        border.method_11978(0.0, 0.0);
        border.method_11969(6.0E7);
        border.method_11967(5);
        border.method_11975(15);
        border.method_11955(0.2);
    }

    // ---- Mob-Containment -----------------------------------------------------

    /**
     * Wird jeden Tick aufgerufen: streicht nicht mehr auffindbare Mobs aus der Liste
     * und teleportiert entkommene Mobs zurueck in den Chunk.
     */
    private static void containMobs(class_3218 world) {
        if (activeChunk == null || activeMobUuids.isEmpty()) return;

        int minX = activeChunk.method_8326();
        int maxX = minX + 15;
        int minZ = activeChunk.method_8328();
        int maxZ = minZ + 15;

        // Iterates a copy because entries are removed from the set inside the loop.
        for (UUID uuid : new ArrayList<>(activeMobUuids)) {
            class_1297 entity = world.method_66347(uuid);
            // A mob that can no longer be found (removed or unloaded) is dropped, and it counts
            // towards defeating the arena.
            if (entity == null) {
                activeMobUuids.remove(uuid);
                continue;
            }
            class_2338 pos = entity.method_24515();
            // Mob ist entkommen -> zurueck in den Chunk teleportieren.
            if (pos.method_10263() < minX || pos.method_10263() > maxX || pos.method_10260() < minZ || pos.method_10260() > maxZ) {
                // No occupied set here, so returned mobs may share a block. If no position is
                // found, the mob stays outside until a later tick.
                class_2338 safe = findSafeSpawnPos(world, activeChunk, null);
                if (safe != null) {
                    entity.method_5859(safe.method_10263() + 0.5, safe.method_10264(), safe.method_10260() + 0.5);
                }
            }
        }

        // All mobs vanished without dying, but this still counts as a won arena and raises
        // arenaCount.
        if (activeMobUuids.isEmpty()) {
            onAllMobsDefeated();
        }
    }

    // ---- Helfer: Schwierigkeit, Pool, Bloecke, Positionen --------------------

    private static void applyDifficulty(class_1308 mob, int level) {
        ChallengeConfig cfg = ChallengeConfigManager.get();
        // Level 1 mobs stay unchanged.
        if (!cfg.difficultyScaling || level <= 1) return;

        class_1324 health = mob.method_5996(class_5134.field_23716);
        // The amount grows with the level. Example: level 3 with difficultyHealthPerArena 2.0
        // gives 6.0.
        if (health != null) health.method_26837(new class_1322(
                DIFFICULTY_ID.method_48331("_health"),
                level * cfg.difficultyHealthPerArena,
                class_1322.class_1323.field_6328));
        class_1324 damage = mob.method_5996(class_5134.field_23721);
        if (damage != null) damage.method_26837(new class_1322(
                DIFFICULTY_ID.method_48331("_damage"),
                level * cfg.difficultyDamagePerArena,
                class_1322.class_1323.field_6330));
        class_1324 speed = mob.method_5996(class_5134.field_23719);
        // Capped at 0.5 whatever the level.
        if (speed != null) speed.method_26837(new class_1322(
                DIFFICULTY_ID.method_48331("_speed"),
                Math.min(0.5, level * cfg.difficultySpeedPerArena),
                class_1322.class_1323.field_6330));

        // Brings current health up to the maximum just raised by the health modifier.
        mob.method_6033(mob.method_6063());
    }

    private static List<class_1299<? extends class_1308>> pool() {
        // Built once and cached until onConfigChanged resets it, so config edits only apply after
        // that call.
        if (mobPool == null) {
            mobPool = ChallengeConfigManager.get().includeAllMobs
                    ? buildAllMobPool()
                    : new ArrayList<>(HOSTILE_POOL);
        }
        return mobPool;
    }

    @SuppressWarnings("unchecked")
    private static List<class_1299<? extends class_1308>> buildAllMobPool() {
        ChallengeConfig cfg = ChallengeConfigManager.get();
        List<class_1299<? extends class_1308>> all = new ArrayList<>();
        for (class_1299<?> type : class_7923.field_41177) {
            // The isAssignableFrom check below makes the unchecked cast hold. If nothing passes,
            // the pool is empty and every arena is cancelled.
            if (type == class_1299.field_6116) continue;
            if (type == class_1299.field_6119 && !cfg.allowBosses) continue;
            if (!class_1308.class.isAssignableFrom(type.method_31794())) continue;
            all.add((class_1299<? extends class_1308>) type);
        }
        return all;
    }

    private static class_2248 pickRandomFillBlock(ChallengeConfig cfg) {
        List<String> palette = cfg.solidBlockPalette;
        // A missing or empty palette, an unparsable id, or an id that resolves to
        // class_2246.field_10124 all fall back to class_2246.field_10340.
        if (palette == null || palette.isEmpty()) return class_2246.field_10340;
        String id = palette.get(RANDOM.nextInt(palette.size()));
        class_2960 identifier = class_2960.method_12829(id);
        class_2248 block = identifier == null ? null : class_7923.field_41175.method_63535(identifier);
        return (block == null || block == class_2246.field_10124) ? class_2246.field_10340 : block;
    }

    /** Fuellt alle 16x16 Spalten des Chunks bis zur Oberflaeche mit dem Block. */
    private static void fillChunkWithBlock(class_3218 world, class_1923 chunk, class_2248 block) {
        class_2680 state = block.method_9564();
        int bottomY = world.method_31607();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Each column's top is read before that column is filled. Already filled columns
                // do not affect it.
                class_2338 col = world.method_8598(class_2902.class_2903.field_13197,
                        new class_2338(chunk.method_8326() + x, bottomY, chunk.method_8328() + z));
                // Fills from the world bottom up to, but not including, the column's top, one
                // block update per position. That is up to 256 full columns per arena.
                for (int y = bottomY; y < col.method_10264(); y++) {
                    world.method_8652(new class_2338(chunk.method_8326() + x, y, chunk.method_8328() + z), state, 3);
                }
            }
        }
    }

    /** Findet eine freie Spawn-Position im Chunk. */
    private static class_2338 findSafeSpawnPos(class_3218 world, class_1923 chunk, Set<class_2338> occupied) {
        // Zuerst zufaellige Positionen im ganzen Chunk versuchen.
        for (int i = 0; i < 60; i++) {
            int x = chunk.method_8326() + RANDOM.nextInt(16);
            int z = chunk.method_8328() + RANDOM.nextInt(16);
            class_2338 ground = groundNearArena(world, new class_2338(x, 0, z));
            class_2338 feet = ground.method_10074();
            // First pass needs a solid block without fluid underfoot and two free blocks for the
            // mob. Up to 60 tries.
            if (world.method_8320(feet).method_26215() || !world.method_8316(feet).method_15769()) continue;
            if (!world.method_8320(ground).method_26215() || !world.method_8320(ground.method_10084()).method_26215()) continue;
            if (occupied != null && occupied.contains(ground)) continue;
            return ground;
        }
        // Ausweich: zufaellige Position nahe der Chunk-Mitte.
        for (int i = 0; i < 20; i++) {
            // nextInt(7)-3 gives -3..3, so x and z fall within chunk offsets 5..11.
            class_2338 center = new class_2338(chunk.method_8326() + 8 + RANDOM.nextInt(7) - 3, 0,
                    chunk.method_8328() + 8 + RANDOM.nextInt(7) - 3);
            class_2338 ground = groundNearArena(world, center);
            class_2338 feet = ground.method_10074();
            // Looser than the first pass: the block below may be air. Only fluid is refused.
            if (!world.method_8316(feet).method_15769()) continue;
            if (!world.method_8320(ground).method_26215() || !world.method_8320(ground.method_10084()).method_26215()) continue;
            if (occupied != null && occupied.contains(ground)) continue;
            return ground;
        }
        return null;
    }

    /**
     * Der Boden der Spalte auf Hoehe der Arena statt der Oberflaeche (Hoehle, Nether-Decke):
     * aus festem Block hoechstens 16 Bloecke nach oben, dann durch Luft nach unten.
     */
    private static class_2338 groundNearArena(class_3218 world, class_2338 column) {
        class_2338 pos = new class_2338(column.method_10263(), activeY, column.method_10260());
        // Climbs at most 16 blocks out of solid ground. If still inside solid blocks, the callers
        // reject the result.
        for (int i = 0; i < 16 && !world.method_8320(pos).method_26215(); i++) pos = pos.method_10084();
        while (pos.method_10264() > world.method_31607() && world.method_8320(pos.method_10074()).method_26215()) pos = pos.method_10074();
        // Either the first air above a non-air block, or a position at the world's bottom.
        return pos;
    }

    // ---- Netzwerk & Broadcast ------------------------------------------------

    private static void sendStateToAll(UUID except) {
        if (server == null) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Null sends to everyone.
            if (except != null && player.method_5667().equals(except)) continue;
            sendState(player);
        }
    }

    private static void sendState(class_3222 player) {
        // The name is sent as an empty string when null. The level is arenaCount + 1 even when
        // inactive, unlike getArenaLevel.
        ServerPlayNetworking.send(player, new ChallengeStatePayload(
                active,
                startTimeMillis,
                activeMobUuids.size(),
                activeMobName == null ? "" : activeMobName,
                arenaCount + 1
        ));
    }

    private static void broadcast(class_2561 message) {
        // Before the first start or stop there is no server, and messages are dropped.
        if (server != null) server.method_3760().method_43514(message, false);
    }
}
