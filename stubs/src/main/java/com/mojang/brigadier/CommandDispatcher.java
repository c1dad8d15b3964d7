// Stand-in for Brigadier's CommandDispatcher (com.mojang.brigadier.CommandDispatcher).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    private CommandSyntaxException error;
    private int errorPos;

    /**
     * Returns nothing in this stub; Brigadier's register builds the node and returns the resulting
     * LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public synchronized int execute(String input, S source) throws CommandSyntaxException {
        errorPos = -1;
        CommandContext<S> context = walk(root, new StringReader(input), source, new HashMap<>(), null);
        if (context == null) {
            throw error;
        }
        return context.getCommand().run(context);
    }

    /**
     * Takes raw input and a source here; Brigadier's getCompletionSuggestions takes the
     * ParseResults of an earlier parse instead.
     */
    public synchronized CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        List<String> result = new ArrayList<>();
        walk(root, new StringReader(input), source, new HashMap<>(), result);
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    // Keeps the failure furthest into the input (the first one on ties).
    private void fail(int pos, String message) {
        if (pos > errorPos) {
            errorPos = pos;
            error = new CommandSyntaxException(message);
        }
    }

    // Depth-first with backtracking. With a suggestion list, collects completions for the last word instead.
    private CommandContext<S> walk(ArgumentBuilder<S, ?> node, StringReader reader, S source,
                                   Map<String, Object> args, List<String> suggestions) {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> next = new HashMap<>(args);
            try {
                if (suggestions != null && reader.getRemaining().indexOf(' ') < 0) {
                    SuggestionsBuilder builder = new SuggestionsBuilder(reader.getString(), start);
                    suggestions.addAll(child.listSuggestions(new CommandContext<>(source, next, null), builder)
                            .join().getList());
                    continue;
                }
                if (!child.parse(reader, next)) {
                    continue;
                }
            } catch (CommandSyntaxException e) {
                fail(start, e.getMessage());
                continue;
            }
            if (!reader.canRead()) {
                if (child.getCommand() != null && suggestions == null) {
                    return new CommandContext<>(source, next, child.getCommand());
                }
                fail(reader.getCursor(), "Unknown or incomplete command");
            } else if (reader.peek() != ' ') {
                fail(start, "Expected whitespace to end one argument, but found trailing data");
            } else {
                reader.skip();
                CommandContext<S> context = walk(child, reader, source, next, suggestions);
                if (context != null) {
                    return context;
                }
            }
        }
        fail(start, node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
        return null;
    }
}
