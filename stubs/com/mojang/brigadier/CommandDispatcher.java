// Replacement for Brigadier's CommandDispatcher: holds the command tree, parses a line word by word and runs it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier, which tries every matching branch and keeps the best parse, execute takes the
 * first child whose requirement holds and that matches; register only appends a root, never
 * merging literals of the same name.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        String rest = input.strip();
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            int length = 0;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.getRequirement().test(source) && (length = child.match(rest)) > 0) {
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input + " <--[HERE]");
            next.store(rest.substring(0, length), arguments);
            node = next;
            children = next.getArguments();
            rest = rest.substring(length).stripLeading();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
