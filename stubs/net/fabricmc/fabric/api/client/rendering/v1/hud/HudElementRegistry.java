// Stand-in for Fabric API's HudElementRegistry: HUD elements in order; the game's own layers draw nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private static final List<class_2960> order = new ArrayList<>(List.of(VanillaHudElements.CHAT));
    private static final Map<class_2960, HudElement> elements = new HashMap<>();

    public static void attachElementBefore(class_2960 beforeThis, class_2960 id, HudElement element) {
        // Only chat is listed, so another beforeThis makes add throw; Fabric accepts any vanilla
        // layer.
        order.add(order.indexOf(beforeThis), id);
        elements.put(id, element);
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        for (class_2960 id : order) {
            HudElement element = elements.get(id);
            if (element != null) element.render(context, tickCounter);
        }
    }
}
