// Replacement for Brigadier's ArgumentType: how much of the input an argument takes and its value.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Brigadier parses from a StringReader and may throw.
     */
    int length(String rest);

    T parse(String text);
}
