// Stand-in for CobbleDollars' CobbleDollarsShopHolder: an entity that holds a shop and knows who has it open.
package fr.harmex.cobbledollars.common.world.item.trading;

import fr.harmex.cobbledollars.common.world.item.trading.shop.Shop;

import java.util.Set;

import net.minecraft.class_1657;

public interface CobbleDollarsShopHolder {
    Shop getShop();

    void setShop(Shop shop);

    Set<class_1657> getTradingPlayers();
}
