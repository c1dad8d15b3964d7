// Stand-in for Brigadier's BuiltInExceptions (com.mojang.brigadier.exceptions.BuiltInExceptions).
package com.mojang.brigadier.exceptions;

public class BuiltInExceptions {
    public SimpleCommandExceptionType dispatcherUnknownArgument() {
        return new SimpleCommandExceptionType("Incorrect argument for command");
    }
}
