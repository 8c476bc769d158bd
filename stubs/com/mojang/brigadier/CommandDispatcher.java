// Stand-in for Brigadier's CommandDispatcher, ArgumentBuilder, Command and CommandContext.
package com.mojang.brigadier;

import java.util.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }

    public record CommandContext<S>(S getSource, Map<String, Object> arguments) {}

    public static class ArgumentBuilder<S> {
        private final String name;
        private ArgumentBuilder<S> child;
        private Command<S> command;

        public ArgumentBuilder(String name) { this.name = name; }
        /**
         * Keeps only the latest child here, unlike Brigadier, where each call adds one more.
         */
        public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { this.child = child; return this; }
        public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    }

    private final Map<String, ArgumentBuilder<S>> literals = new HashMap<>();

    public void register(ArgumentBuilder<S> literal) { literals.put(literal.name, literal); }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] parts = input.split(" ", 2);
        ArgumentBuilder<S> literal = literals.get(parts[0]), argument = literal == null ? null : literal.child;
        if (argument == null || parts.length < 2 || parts[1].isBlank()) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return argument.command.run(new CommandContext<>(source, Map.of(argument.name, parts[1])));
    }
}
