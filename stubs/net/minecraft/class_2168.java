// Stand-in for Minecraft's ServerCommandSource: the player running a command on a server.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Here method_9226 ignores broadcastToOps; Minecraft can also tell other operators.
 */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3222 getPlayer() { return player; }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_7353(feedback.get(), false);
    }

    public class_12096 method_75037() { return new class_12096(player.permissionLevel); }
}
