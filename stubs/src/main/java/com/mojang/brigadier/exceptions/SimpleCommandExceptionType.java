// Stand-in for Brigadier's SimpleCommandExceptionType (com.mojang.brigadier.exceptions.SimpleCommandExceptionType).
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
    private final String message;

    /**
     * Brigadier's constructor takes a Message; this stub takes a plain String.
     */
    public SimpleCommandExceptionType(String message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }
}
