/*
 * Registers an operator-only casinopin command (permission level 2) that hands pin items to one or
 * more players. The give branch turns a species name into a pin item id through speciesToItemId,
 * while giveid takes an item id as typed. Both branches end in giveFromIdentifier, which builds
 * one stack per target, marks it with a Used flag in custom data when asked, and puts it in the
 * player's inventory. Resolution and lookup failures send an error message, when one applies, and
 * then throw an unknown-argument syntax exception before any item is given.
 */
package net.alsaro.pokemonitemmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class PokemonPinCommand {
    /**
     * Namespace used when the species text holds no colon.
     */
    private static final String DEFAULT_NAMESPACE = "casinorocket";

    private PokemonPinCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Each branch accepts targets and an item, with count optional (default 1, bounded 1 to
        // 64) and used optional (default false). Used can only be given after count, so marking
        // items as used requires stating a count as well.
        dispatcher.register(class_2170.method_9247("casinopin")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9244("species", StringArgumentType.string())
                                        .executes(ctx -> giveFromSpecies(ctx.getSource(),
                                                class_2186.method_9312(ctx, "targets"),
                                                StringArgumentType.getString(ctx, "species"),
                                                1,
                                                false))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                                .executes(ctx -> giveFromSpecies(ctx.getSource(),
                                                        class_2186.method_9312(ctx, "targets"),
                                                        StringArgumentType.getString(ctx, "species"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        false))
                                                .then(class_2170.method_9244("used", BoolArgumentType.bool())
                                                        .executes(ctx -> giveFromSpecies(ctx.getSource(),
                                                                class_2186.method_9312(ctx, "targets"),
                                                                StringArgumentType.getString(ctx, "species"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                BoolArgumentType.getBool(ctx, "used"))))))))
                .then(class_2170.method_9247("giveid")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9244("item", class_2232.method_9441())
                                        .executes(ctx -> giveFromIdentifier(ctx.getSource(),
                                                class_2186.method_9312(ctx, "targets"),
                                                class_2232.method_9443(ctx, "item"),
                                                1,
                                                false))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                                .executes(ctx -> giveFromIdentifier(ctx.getSource(),
                                                        class_2186.method_9312(ctx, "targets"),
                                                        class_2232.method_9443(ctx, "item"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        false))
                                                .then(class_2170.method_9244("used", BoolArgumentType.bool())
                                                        .executes(ctx -> giveFromIdentifier(ctx.getSource(),
                                                                class_2186.method_9312(ctx, "targets"),
                                                                class_2232.method_9443(ctx, "item"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                BoolArgumentType.getBool(ctx, "used")))))))));
    }

    private static int giveFromSpecies(class_2168 source, Collection<class_3222> targets,
                                       String species, int count, boolean used) throws CommandSyntaxException {
        // Resolution runs and may throw before any player receives anything.
        class_2960 itemId = speciesToItemId(species, source);
        return giveFromIdentifier(source, targets, itemId, count, used);
    }

    private static int giveFromIdentifier(class_2168 source, Collection<class_3222> targets,
                                          class_2960 itemId, int count, boolean used) throws CommandSyntaxException {
        class_1792 item = class_7923.field_41178.method_10223(itemId);
        // An id that maps to this default item counts as unknown and aborts the whole command, so
        // no target gets a partial result.
        if (item == class_1802.field_8162) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }

        int givenStacks = 0;

        for (class_3222 target : targets) {
            // A fresh stack is built for each target so that no two inventories share one stack
            // instance.
            class_1799 stack = new class_1799(item, count);
            if (used) {
                class_2487 customData = new class_2487();
                // The flag is stored as a boolean under the key "Used" in a new compound that is
                // then set as the stack's custom data component.
                customData.method_10556("Used", true);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
            }
            // The insert result is not checked, so givenStacks counts every target whether or not
            // its inventory accepted the whole stack.
            target.method_31548().method_7398(stack);
            givenStacks++;
        }

        // An effectively final copy is needed because the message supplier is a lambda.
        int totalGiven = givenStacks;
        // The count shown is per player, e.g. three targets with count 5 gives "Gave 5x
        // casinorocket:pikachu_pin to 3 player(s)."; the true flag also broadcasts the feedback to
        // other operators.
        source.method_9226(() -> class_2561.method_43470("Gave " + count + "x " + itemId + " to " + totalGiven + " player(s)."), true);
        return givenStacks;
    }

    private static class_2960 speciesToItemId(String speciesInput, class_2168 source) throws CommandSyntaxException {
        // The whole input, namespace included, is lowercased, so "Pikachu" and "PIKACHU" resolve
        // to the same id.
        String normalized = speciesInput.toLowerCase(Locale.ROOT);

        if (normalized.contains(":")) {
            class_2960 parsed = class_2960.method_12829(normalized);
            // An unparsable id shows the raw input in the error message before throwing.
            if (parsed == null) {
                source.method_9213(class_2561.method_43470("Invalid item id: " + speciesInput));
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
            }
            // The suffix is added only when missing, e.g. "mymod:pikachu" becomes
            // "mymod:pikachu_pin" while "mymod:pikachu_pin" stays as it is.
            String path = parsed.method_12832().endsWith("_pin") ? parsed.method_12832() : parsed.method_12832() + "_pin";
            class_2960 result = class_2960.method_60655(parsed.method_12836(), path);
            ensureItemExists(result, source);
            return result;
        }

        // Without a colon the default namespace is used, e.g. "Eevee" becomes
        // "casinorocket:eevee_pin".
        String path = normalized.endsWith("_pin") ? normalized : normalized + "_pin";
        class_2960 result = class_2960.method_60655(DEFAULT_NAMESPACE, path);
        ensureItemExists(result, source);
        return result;
    }

    private static void ensureItemExists(class_2960 id, class_2168 source) throws CommandSyntaxException {
        // The id is checked for presence in the item registry, and its full text is named in the
        // error message so the user sees exactly what was looked up.
        if (!class_7923.field_41178.method_10250(id)) {
            source.method_9213(class_2561.method_43470("Item not found: " + id));
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }
    }
}
