// Stand-in for CobbleDollars' PlayerExtensionKt: opening a shop shows it to the player and keeps the player trading
// with its holder until the shop is closed.
package fr.harmex.cobbledollars.common.utils.extensions;

import fr.harmex.cobbledollars.common.world.item.trading.CobbleDollarsShopHolder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

public final class PlayerExtensionKt {
    private static final Map<class_1657, CobbleDollarsShopHolder> OPEN = new HashMap<>();

    private PlayerExtensionKt() {
    }

    public static void openShop(class_1657 player, CobbleDollarsShopHolder holder) {
        closeShop(player);
        OPEN.put(player, holder);
        holder.getTradingPlayers().add(player);
        class_1297 entity = (class_1297) holder;
        String name = entity.method_5797() == null ? entity.method_5864().toString() : entity.method_5797().getString();
        System.out.println(player.method_7334().getName() + " opened the shop of " + name + ":");
        holder.getShop().describe().forEach(System.out::println);
    }

    /** The player closes the shop screen; false when none was open. */
    public static boolean closeShop(class_1657 player) {
        CobbleDollarsShopHolder holder = OPEN.remove(player);
        if (holder != null) {
            holder.getTradingPlayers().remove(player);
        }
        return holder != null;
    }
}
