// Stand-in for Minecraft's ServerWorld: a flat world (stone y -64..59, dirt 60..63, air above) keeping set blocks and spawned entities.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Here method_8652 ignores its flags and updates no neighbours, method_8598 ignores the heightmap
 * type, and method_8316 returns one fluid state for every position.
 */
public class class_3218 extends class_1937 {
    private static final class_3610 NO_FLUID = new class_3610();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<UUID, class_1297> entities = new LinkedHashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        class_2680 set = blocks.get(pos);
        if (set != null) return set;
        int y = pos.y();
        return (y < -64 ? class_2246.field_10124 : y < 60 ? class_2246.field_10340 : y < 64 ? class_2246.DIRT : class_2246.field_10124).method_9564();
    }

    public class_3610 method_8316(class_2338 pos) { return NO_FLUID; }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /** The first air above the highest non-air block of the column. */
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        int y = 319;
        while (y >= method_31607() && method_8320(new class_2338(pos.x(), y, pos.z())).method_26215()) y--;
        return new class_2338(pos.x(), y + 1, pos.z());
    }

    public int method_31607() { return -64; }

    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public class_1309 method_66347(UUID uuid) {
        return entities.get(uuid) instanceof class_1309 living ? living : null;
    }
}
