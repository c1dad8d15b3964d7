// Stand-in for Brigadier's Suggestions (com.mojang.brigadier.suggestion.Suggestions).
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

// Just the suggestion texts, sorted and without duplicates.
public class Suggestions {
    private final List<String> list;

    public Suggestions(Collection<String> suggestions) {
        this.list = List.copyOf(new TreeSet<>(suggestions));
    }

    public List<String> getList() {
        return list;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }
}
