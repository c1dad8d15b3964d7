// Stand-in for Minecraft's EntityArgumentType (net.minecraft.command.argument.EntityArgumentType): players only,
// as @a, @p, @s or a player's name.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class class_2186 implements ArgumentType<String> {
    private class_2186() {
    }

    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = "@" + reader.readUnquotedString();
            if (!List.of("@a", "@p", "@s").contains(kind)) {
                throw new CommandSyntaxException("Unknown selector type '" + kind + "'");
            }
            return kind;
        }
        return reader.readUnquotedString();
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        String selector = context.getArgument(name, String.class);
        List<class_3222> players = new ArrayList<>(source.method_9225().method_18456());
        class_3222 self = source.method_44023();
        switch (selector) {
            case "@a" -> { }
            case "@s" -> players.removeIf(player -> player != self);
            case "@p" -> {
                // Without a player source this stub measures from 0, 64, 0; Minecraft measures
                // from the source's own position.
                class_243 origin = self != null ? self.method_19538() : new class_243(0, 64, 0);
                players = players.stream().min(Comparator.comparingDouble(player -> player.method_5707(origin))).stream().toList();
            }
            default -> players.removeIf(player -> !player.method_7334().getName().equals(selector));
        }
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }
}
