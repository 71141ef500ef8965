// Replacement for Brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    @Override
    public int match(String rest) {
        boolean wordEnds = rest.length() == literal.length() || rest.startsWith(" ", literal.length());
        return rest.startsWith(literal) && wordEnds ? literal.length() : 0;
    }

    @Override
    public void store(String text, Map<String, Object> arguments) {}
}
