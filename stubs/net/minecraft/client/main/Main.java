// Stand-in for the game started by Fabric Loader in singleplayer: loads the entrypoints, starts the server with the local player and runs console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Fabric Loader, loadEntrypoints reads only the first fabric.mod.json on the classpath and
 * takes each entry as a plain class name, whereas the loader also accepts objects naming an
 * adapter and Class::member references; console lines stand in for the game's input.
 */
public final class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3222 host = join("Player", 4, true);
    private int screenshots;

    public static void main(String[] args) throws Exception {
        loadEntrypoints();
        Main game = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) game.run(line);
        game.leave(game.host);
    }

    /** Fabric Loader's part: creates the main, then the client entrypoints named in fabric.mod.json. */
    public static void loadEntrypoints() throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** A player connects at the spawn. */
    public class_3222 join(String name, int permissionLevel, boolean local) {
        class_3222 player = new class_3222(server.getWorld(), name, permissionLevel, local);
        player.method_5859(8, 64, 8);
        server.method_3760().method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, server);
        return player;
    }

    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().method_14571().remove(player);
        if (player.local) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), class_310.method_1551());
    }

    /** One console line, as the local player or as {@code @NAME}, then one tick. */
    public void run(String line) throws IOException {
        class_3222 player = host;
        line = line.strip();
        if (line.startsWith("@")) {
            String name = line.split(" ")[0];
            player = find(name.substring(1));
            line = line.substring(name.length()).strip();
        }
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" +");
        class_3222 named = words.length > 1 ? find(words[1]) : null;
        if (player == null || words[0].equals("leave") && named == null) {
            System.out.println("No player was found");
        } else switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], 0, false);
            case "leave" -> leave(named);
            case "screenshot" -> screenshot();
            default -> server.execute(player, line);
        }
        server.tick();
    }

    private class_3222 find(String name) {
        return server.method_3760().method_14571().stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    private void screenshot() throws IOException {
        Path file = Path.of("screenshots", ++screenshots + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(class_310.method_1551().renderHud(427, 240), "png", file.toFile());
        System.out.println("Saved screenshot as " + file);
    }
}
