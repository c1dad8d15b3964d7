// Stand-in for Minecraft's dedicated server (net.minecraft.server.Main): one overworld with one player, driven line by
// line from standard input (see the README for the console verbs); world/entities.dat holds the entities across starts.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;
import fr.harmex.cobbledollars.common.world.item.trading.CobbleDollarsShopHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3966;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

/**
 * Runs a console loop in place of Minecraft's server startup: one world, one offline player with
 * permission level 4 at 0.5 64 0.5, commands registered through the Fabric callback, and datapacks
 * reloaded once. Each line from standard input is a verb (tick, tp, op, use, close, suggest,
 * entities, console) or is otherwise run as a command by the player, while console runs at level 4
 * with no entity. Runtime errors are printed and the loop goes on until stop or end of input.
 * Entities persist as a Java-serialized NBT list in world/entities.dat rather than Minecraft's
 * chunk files, read before the player joins and rewritten on exit.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path entitiesFile = Path.of("world", "entities.dat");
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        class_3218 world = server.method_30002();
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
        ResourceManagerHelper.get(class_3264.field_14190).reload(server.method_34864());
        if (Files.exists(entitiesFile)) {
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(entitiesFile))) {
                for (Object element : (class_2499) in.readObject()) {
                    class_2487 nbt = (class_2487) element;
                    class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(nbt.method_10558("id")));
                    class_1297 entity = type.method_5883(world);
                    entity.method_5651(nbt);
                    world.method_8649(entity);
                }
            }
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");
        class_3222 player = new class_3222(world, profile, 4);
        world.movePlayer(player, 0.5, 64, 0.5, 0.0F);
        System.out.println("Player joined the game");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" +");
            class_2168 source = new class_2168(server, player, player.getPermissionLevel());
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "console" -> run(dispatcher, line.trim().substring(8), new class_2168(server, null, 4));
                    case "tick" -> {
                        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                            world.tick();
                        }
                    }
                    case "tp" -> world.movePlayer(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                            Double.parseDouble(words[3]), words.length > 4 ? Float.parseFloat(words[4]) : player.method_36454());
                    case "op" -> player.setPermissionLevel(Integer.parseInt(words[1]));
                    case "use" -> use(world, player);
                    case "close" -> System.out.println(PlayerExtensionKt.closeShop(player) ? "Closed the shop." : "No shop is open.");
                    case "suggest" -> System.out.println("Suggestions: " + String.join(", ",
                            dispatcher.getCompletionSuggestions(line.stripLeading().substring(7).stripLeading().replaceFirst("^/", ""), source).join().getList()));
                    case "entities" -> world.method_27909().forEach(entity -> System.out.println(describe(entity)));
                    default -> run(dispatcher, line.trim().replaceFirst("^/", ""), source);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }

        class_2499 entities = new class_2499();
        world.method_27909().forEach(entity -> entities.add(entity.method_5647(new class_2487())));
        Files.createDirectories(entitiesFile.getParent());
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(entitiesFile))) {
            out.writeObject(entities);
        }
        System.out.println("Saved " + entities.size() + " entities; server stopped");
    }

    private static void run(CommandDispatcher<class_2168> dispatcher, String command, class_2168 source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    /** The player right-clicks the nearest other entity within 5 blocks. */
    private static void use(class_3218 world, class_3222 player) {
        class_1297 target = StreamSupport.stream(world.method_27909().spliterator(), false)
                .filter(entity -> entity.method_5707(player.method_19538()) <= 25.0)
                .min(Comparator.comparingDouble(entity -> entity.method_5707(player.method_19538()))).orElse(null);
        if (target == null) {
            System.out.println("Nothing to use within 5 blocks.");
            return;
        }
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, new class_3966(target));
        if (result == class_1269.field_5811 && target.method_5688(player, class_1268.field_5808) == class_1269.field_5811) {
            System.out.println("Nothing happened.");
        }
    }

    private static String describe(class_1297 entity) {
        class_2487 nbt = entity.method_5647(new class_2487());
        StringBuilder b = new StringBuilder(entity.method_5864().toString());
        if (entity.method_5797() != null) {
            b.append(" \"").append(entity.method_5797().getString()).append('"');
        }
        b.append(String.format(Locale.ROOT, " at %.2f %.2f %.2f yaw %.1f head %.1f body %.1f tags %s",
                entity.method_19538().field_1352, entity.method_19538().field_1351, entity.method_19538().field_1350,
                entity.method_36454(), entity.method_5791(), entity.getBodyYaw(), entity.method_5752()));
        String profession = nbt.method_10562("VillagerData").method_10558("profession");
        if (!profession.isEmpty()) {
            b.append(" profession ").append(profession);
        }
        for (String key : List.of("ShopDefinitionId", "SkinKey", "SkinUsername")) {
            if (!nbt.method_10558(key).isEmpty()) {
                b.append(' ').append(key).append(' ').append(nbt.method_10558(key));
            }
        }
        if (entity instanceof CobbleDollarsShopHolder holder) {
            b.append(" shop").append(String.join("", holder.getShop().describe()));
        }
        String drawn = class_310.method_1551().render(entity);
        return drawn == null ? b.toString() : b.append(" draws ").append(drawn).toString();
    }
}
