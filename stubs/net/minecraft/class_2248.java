// Stand-in for Minecraft's Block: an id and its one state.
package net.minecraft;

public class class_2248 {
    public final class_2960 id;
    private final class_2680 state = new class_2680(this);

    public class_2248(class_2960 id) { this.id = id; }

    public class_2680 method_9564() { return state; }
}
