/*
 * Draws a centred, gold-framed panel near the top of the screen while a challenge is active,
 * showing a title, the elapsed time and, when relevant, the arena level and a mob count. Every
 * value is read fresh each frame from the static state in TorviLioClient, so the panel always
 * reflects the latest server update. The panel is as wide as its widest line, and its height grows
 * by one line for each optional entry that is present.
 */
package com.torvilio.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * HUD overlay showing elapsed challenge time, arena level, and mob information.
 * Rendered via Fabric's HUD API in the torvilio:challenge_timer layer.
 */
@Environment(EnvType.CLIENT)
public final class ChallengeHud {

    /**
     * ARGB colours: the panel's 0x99 alpha lets the world show through, while the frame and text
     * are fully opaque.
     */
    private static final int PANEL_COLOR = 0x99000000;
    private static final int FRAME_COLOR = 0xFFD4A017; // gold
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int PADDING = 6;
    private static final int LINE_HEIGHT = 10;

    private ChallengeHud() {
    }

    public static void render(class_332 context) {
        if (!TorviLioClient.isActive()) {
            return;
        }

        class_327 textRenderer = class_310.method_1551().field_1772;
        // Whole seconds since the start time sent by the server, clamped at zero so a start time
        // later than the local clock shows 00:00:00 rather than a negative value.
        long elapsed = Math.max(0L, (System.currentTimeMillis() - TorviLioClient.getStartTimeMillis()) / 1000L);

        class_2561 title = class_2561.method_43470("\u2694 Chunk-Challenge")
                .method_27695(class_124.field_1065, class_124.field_1067);
        class_2561 timeText = class_2561.method_43470("Zeit: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(formatTime(elapsed))
                        .method_27695(class_124.field_1068, class_124.field_1067));

        // Line 3: Arena level (only shown when > 1)
        class_2561 levelText = null;
        // Level 1 is also the value set on disconnect, so only higher levels add a line.
        if (TorviLioClient.getArenaLevel() > 1) {
            levelText = class_2561.method_43470("Arena-Level: ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(String.valueOf(TorviLioClient.getArenaLevel()))
                            .method_27695(class_124.field_1054, class_124.field_1067));
        }

        // Line 4: Mob info (only shown when mobs are alive)
        class_2561 mobText = null;
        // The line needs both a positive count and a non-empty name. A count of 1 drops the
        // multiplier, while a count of 3 renders "☠ 3× name".
        if (TorviLioClient.getMobsAlive() > 0 && !TorviLioClient.getMobName().isEmpty()) {
            class_2561 mobNameComp = class_2561.method_43470(TorviLioClient.getMobName())
                    .method_27695(class_124.field_1061, class_124.field_1067);
            if (TorviLioClient.getMobsAlive() == 1) {
                mobText = class_2561.method_43470("\u2620 ").method_27692(class_124.field_1061)
                        .method_10852(mobNameComp).method_10852(class_2561.method_43470(" töten!").method_27692(class_124.field_1061));
            } else {
                mobText = class_2561.method_43470("\u2620 " + TorviLioClient.getMobsAlive() + "\u00d7 ")
                        .method_27692(class_124.field_1061)
                        .method_10852(mobNameComp)
                        .method_10852(class_2561.method_43470(" töten!").method_27692(class_124.field_1061));
            }
        }

        int width = 0;
        // Null entries are omitted optional lines and are skipped. The widest remaining text sets
        // the width, and padding is then added on both sides.
        for (class_2561 t : new class_2561[]{title, timeText, levelText, mobText}) {
            if (t != null) {
                width = Math.max(width, textRenderer.method_27525(t));
            }
        }
        width += PADDING * 2;
        // With both optional lines present this gives 4 lines, so height = 6*2 + 10*4 = 52 pixels.
        int lineCount = 2 + (levelText == null ? 0 : 1) + (mobText == null ? 0 : 1);
        int height = PADDING * 2 + LINE_HEIGHT * lineCount;

        // Centred horizontally on the scaled screen width, with a fixed 6-pixel gap from the top.
        int x = (context.method_51421() - width) / 2;
        int y = 6;

        // The background is filled first, then four 1-pixel strips (top, bottom, left, right) are
        // drawn over it as the frame, so this order keeps the frame visible.
        context.method_25294(x, y, x + width, y + height, PANEL_COLOR);
        context.method_25294(x, y, x + width, y + 1, FRAME_COLOR);
        context.method_25294(x, y + height - 1, x + width, y + height, FRAME_COLOR);
        context.method_25294(x, y, x + 1, y + height, FRAME_COLOR);
        context.method_25294(x + width - 1, y, x + width, y + height, FRAME_COLOR);

        int textX = x + PADDING;
        int textY = y + PADDING;
        // Each line advances by LINE_HEIGHT, and optional lines advance only when present,
        // matching lineCount so the text stays inside the panel.
        context.method_27535(textRenderer, title, textX, textY, TEXT_COLOR);
        textY += LINE_HEIGHT;
        context.method_27535(textRenderer, timeText, textX, textY, TEXT_COLOR);
        if (levelText != null) {
            textY += LINE_HEIGHT;
            context.method_27535(textRenderer, levelText, textX, textY, TEXT_COLOR);
        }
        if (mobText != null) {
            textY += LINE_HEIGHT;
            context.method_27535(textRenderer, mobText, textX, textY, TEXT_COLOR);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. Hours never wrap,
     * so 3725 gives 01:02:05 and 360000 gives 100:00:00.
     */
    private static String formatTime(long seconds) {
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long secs = seconds % 60L;
        return String.format("%02d:%02d:%02d", hours, minutes, secs);
    }
}
