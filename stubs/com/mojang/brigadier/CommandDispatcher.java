// Stand-in for Brigadier's CommandDispatcher, with the builder, context and exception types nested: parses a command word by word through the registered tree.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs the command that the words reach, or throws without running anything. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Here any run of whitespace separates words and both ends are trimmed, whereas Brigadier
        // itself expects exactly one space between arguments.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S> next = null;
            CommandSyntaxException invalid = null;
            // Here the first child in registration order that matches the word wins, whereas
            // Brigadier tries a matching literal before any argument.
            for (ArgumentBuilder<S> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child.type == null) {
                    if (child.name.equals(word)) next = child;
                } else {
                    try {
                        arguments.put(child.name, child.type.parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        invalid = e;
                    }
                }
                if (next != null) break;
            }
            if (next == null) throw invalid != null ? invalid : new CommandSyntaxException("Unknown or incorrect argument: " + word);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input.trim());
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** A literal (no type) or an argument of the command tree; the builder is the node itself. */
    public static class ArgumentBuilder<S> {
        private final String name;
        private final ArgumentType<?> type;
        private final List<ArgumentBuilder<S>> children = new ArrayList<>();
        private Predicate<S> requirement = source -> true;
        private Command<S> command;

        public ArgumentBuilder(String name, ArgumentType<?> type) {
            this.name = name;
            this.type = type;
        }

        public ArgumentBuilder<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public ArgumentBuilder<S> executes(Command<S> command) {
            this.command = command;
            return this;
        }

        public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
            children.add(child);
            return this;
        }
    }

    public static class CommandContext<S> {
        private final S source;
        private final Map<String, Object> arguments;

        CommandContext(S source, Map<String, Object> arguments) {
            this.source = source;
            this.arguments = arguments;
        }

        public S getSource() {
            return source;
        }

        public <V> V getArgument(String name, Class<V> type) {
            return type.cast(arguments.get(name));
        }
    }

    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }

    public interface ArgumentType<T> {
        T parse(String word) throws CommandSyntaxException;
    }

    public static class CommandSyntaxException extends Exception {
        public CommandSyntaxException(String message) {
            super(message);
        }
    }
}
