// Stand-in for Minecraft's MinecraftClient: runs tasks at once and renders the HUD elements into an image.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() { return INSTANCE; }

    /**
     * Runs at once on any thread; Minecraft queues calls from other threads.
     */
    @Override
    public void execute(Runnable task) { task.run(); }

    /** One HUD frame over a plain sky. */
    public BufferedImage renderHud(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, width, height, 0xFF7BA4FF);
        HudElementRegistry.render(context, new class_9779());
        return image;
    }
}
