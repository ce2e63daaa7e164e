// Stand-in for Brigadier, the command library of Minecraft: only the members PocketGrove calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    /**
     * Takes a plain message, where Brigadier's constructor takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }

    public static final class BuiltInExceptions {
        public SimpleType dispatcherUnknownArgument() {
            return new SimpleType("Incorrect argument for command");
        }
    }

    public record SimpleType(String message) {
        public CommandSyntaxException create() {
            return new CommandSyntaxException(message);
        }
    }
}
