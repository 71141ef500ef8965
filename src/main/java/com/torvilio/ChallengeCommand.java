/*
 * Registers a challenge command tree with Brigadier through Fabric's CommandRegistrationCallback,
 * so nothing is added to the dispatcher until register() has been called. The start, stop and
 * config branches are gated by hasOpLevel, while status has no requires clause and is open to any
 * source. Start and stop forward to ChallengeManager, and status reads ChallengeManager and
 * ChallengeConfigManager.describe. Config hands a lowercased option and the raw value to
 * ChallengeConfigManager.setOption and echoes the text it returns.
 */
package com.torvilio;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

/**
 * /challenge start|stop|status|config — start, stop and config are OP-only, status is open to everyone.
 * Registered via Fabric's CommandRegistrationCallback.
 */
public class ChallengeCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register(ChallengeCommand::registerCommands);
    }

    /**
     * Brigadier predicate for the requires clauses: true only when the source's method_75037
     * permission check passes for the value class_12094.method_75027 builds from 2. A source that
     * fails it cannot use that branch.
     */
    private static boolean hasOpLevel(class_2168 source) {
        return source.method_75037().hasPermission(new class_12087.class_12089(class_12094.method_75027(2)));
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("challenge")
                .then(class_2170.method_9247("start")
                        .requires(ChallengeCommand::hasOpLevel)
                        .executes(ctx -> {
                            // Passes the source's method_9211 result to ChallengeManager; 1 is
                            // Brigadier's success count and is returned whatever start does.
                            ChallengeManager.start(ctx.getSource().method_9211());
                            return 1;
                        }))
                .then(class_2170.method_9247("stop")
                        .requires(ChallengeCommand::hasOpLevel)
                        .executes(ctx -> {
                            ChallengeManager.stop(ctx.getSource().method_9211());
                            return 1;
                        }))
                        // no operator restriction for /challenge status
                .then(class_2170.method_9247("status")
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            // Each line is handed over as a lambda with false as the second
                            // argument, so the ChallengeManager values are read only when the
                            // lambda is called.
                            source.method_9226(
                                    () -> class_2561.method_43470("§6§l⚔ Chunk-Challenge – Status"), false);
                            source.method_9226(
                                    () -> class_2561.method_43470("§7Aktiv: §f" + ChallengeManager.isActive()
                                            + " §7| Level: §f" + ChallengeManager.getArenaLevel()
                                            + " §7| Mobs aktiv: §f" + ChallengeManager.getMobsAliveCount()),
                                    false);
                            source.method_9226(
                                    () -> ChallengeConfigManager.describe(), false);
                            return 1;
                        }))
                        // Operator only for everything that writes
                .then(class_2170.method_9247("config")
                        .requires(ChallengeCommand::hasOpLevel)
                        .then(class_2170.method_9244("option", StringArgumentType.word())
                                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            // Option is lowercased because setOption matches only
                                            // lowercase keys, so MOBS and mobs are the same. Value
                                            // is left as typed, and greedyString lets it hold the
                                            // rest of the input, spaces included.
                                            String option = StringArgumentType.getString(ctx, "option").toLowerCase();
                                            String value = StringArgumentType.getString(ctx, "value");
                                            // setOption reports both success and rejection through
                                            // the returned text, so this branch returns 1 even for
                                            // an unknown option or a bad value.
                                            class_2561 result = ChallengeConfigManager.setOption(option, value);
                                            ctx.getSource().method_9226(() -> result, false);
                                            return 1;
                                        })))));
    }
}
