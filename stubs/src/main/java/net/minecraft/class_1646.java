// Stand-in for Minecraft's VillagerEntity (net.minecraft.entity.passive.VillagerEntity); as CobbleDollars does for
// villagers, it is a shop holder whose shop is kept in its CobbleMerchantShop NBT.
package net.minecraft;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;
import fr.harmex.cobbledollars.common.world.item.trading.CobbleDollarsShopHolder;
import fr.harmex.cobbledollars.common.world.item.trading.shop.Shop;

import java.util.HashSet;
import java.util.Set;

public class class_1646 extends class_1314 implements CobbleDollarsShopHolder {
    private class_2487 villagerData = new class_2487();
    private class_2487 offers = new class_2487();
    private Shop shop = new Shop();
    private final Set<class_1657> tradingPlayers = new HashSet<>();

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        // Only the parent tick runs in this stub; Minecraft's villager also counts down its head
        // shake and decays gossip here.
        super.method_5773();
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (shop.isEmpty()) {
            return class_1269.field_5811;
        }
        PlayerExtensionKt.openShop(player, this);
        return class_1269.field_5812;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        villagerData = nbt.method_10562("VillagerData");
        offers = nbt.method_10562("Offers");
        if (nbt.method_10573("CobbleMerchantShop", 9)) {
            shop = Shop.Companion.read(method_37908().method_30349(), nbt.method_10554("CobbleMerchantShop", 10));
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("VillagerData", villagerData);
        nbt.method_10566("Offers", offers);
        nbt.method_10566("CobbleMerchantShop", shop.save(method_37908().method_30349()));
    }

    @Override
    public Shop getShop() {
        return shop;
    }

    @Override
    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @Override
    public Set<class_1657> getTradingPlayers() {
        return tradingPlayers;
    }
}
