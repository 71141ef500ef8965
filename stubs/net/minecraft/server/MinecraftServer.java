// Stand-in for Minecraft's integrated server: one world, the players, the commands (tp, kill, then the mods') and the tick.
package net.minecraft.server;

import java.util.Arrays;
import java.util.Comparator;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3218 world = new class_3218();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        dispatcher.register(class_2170.method_9247("tp").then(class_2170.method_9244("args", StringArgumentType.greedyString())
                .executes(ctx -> teleport(ctx.getSource(), StringArgumentType.getString(ctx, "args").split(" +")))));
        // With no target this kills the nearest mob, while the game's kill with no target kills
        // whoever runs it.
        dispatcher.register(class_2170.method_9247("kill").executes(ctx -> kill(ctx.getSource(), "@n"))
                .then(class_2170.method_9244("target", StringArgumentType.word())
                        .executes(ctx -> kill(ctx.getSource(), StringArgumentType.getString(ctx, "target")))));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 getWorld() { return world; }

    /** Runs a console line as a command of that player; what cannot run is told to the player. */
    public void execute(class_3222 player, String command) {
        try {
            dispatcher.execute(command, new class_2168(this, player));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
        }
    }

    /**
     * Fires only END_SERVER_TICK; the game's tick also fires START_SERVER_TICK and ticks its
     * worlds.
     */
    public void tick() { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }

    /** {@code @s} the player, {@code @n} the nearest mob, else none. */
    private class_1297 target(class_3222 player, String selector) {
        // Only @s and @n resolve here, @n to mobs only; other selectors and names find nothing,
        // unlike the game.
        if (selector.equals("@s")) return player;
        if (!selector.equals("@n")) return null;
        return world.entities.values().stream().filter(e -> e instanceof class_1308).min(Comparator.comparingDouble(
                e -> Math.pow(e.x - player.x, 2) + Math.pow(e.y - player.y, 2) + Math.pow(e.z - player.z, 2))).orElse(null);
    }

    private int teleport(class_2168 source, String[] args) throws CommandSyntaxException {
        class_1297 target = args.length > 3 ? target(source.getPlayer(), args[0]) : source.getPlayer();
        double[] pos;
        try {
            pos = Arrays.stream(args, args.length - 3, args.length).mapToDouble(Double::parseDouble).toArray();
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Usage: tp [@s|@n] <x> <y> <z>");
        }
        if (target == null) throw new CommandSyntaxException("No entity was found");
        target.method_5859(pos[0], pos[1], pos[2]);
        source.method_9226(() -> class_2561.method_43470("Teleported " + target.name + " to " + pos[0] + ", " + pos[1] + ", " + pos[2]), true);
        return 1;
    }

    /** Fires AFTER_DEATH, then a mob is discarded. */
    private int kill(class_2168 source, String selector) throws CommandSyntaxException {
        if (!(target(source.getPlayer(), selector) instanceof class_1309 target)) throw new CommandSyntaxException("No entity was found");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(target, new class_1282());
        // Only mobs are removed; a player stays alive here, unlike the game's kill.
        if (target instanceof class_1308) target.method_31472();
        source.method_9226(() -> class_2561.method_43470("Killed " + target.name), true);
        return 1;
    }
}
