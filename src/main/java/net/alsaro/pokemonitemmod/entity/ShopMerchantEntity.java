/*
 * An immovable NPC that holds a CobbleDollars Shop and skin settings. The skin username, slim flag
 * and skin key live in tracked data registered on this class. The shop, definition id and
 * head-tracking state are plain fields that persist only through the NBT save and load methods. On
 * the server, the skin is pushed to each player who starts tracking the entity. If head tracking
 * is on, each server tick calls ShopNpcHeadTracking with the locked body yaw after the base tick
 * has run.
 */
package net.alsaro.pokemonitemmod.entity;

import fr.harmex.cobbledollars.common.world.item.trading.CobbleDollarsShopHolder;
import fr.harmex.cobbledollars.common.world.item.trading.shop.Shop;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.alsaro.pokemonitemmod.network.ShopMerchantSkinNetworking;
import net.alsaro.pokemonitemmod.shop.ShopNpcHeadTracking;

/**
 * NPC that holds a CobbleDollars {@link Shop}.
 */
public class ShopMerchantEntity extends class_1314 implements CobbleDollarsShopHolder {

    /**
     * Upper bound that setSkinKey applies after trimming; longer keys are cut, not rejected.
     */
    private static final int MAX_SKIN_KEY_LENGTH = 128;

    /**
     * Data keys registered on this class; the builder method gives them defaults of an empty
     * username, false and an empty key, so empty means unset.
     */
    private static final class_2940<String> SKIN_USERNAME =
            class_2945.method_12791(ShopMerchantEntity.class, class_2943.field_13326);
    private static final class_2940<Boolean> SLIM_MODEL =
            class_2945.method_12791(ShopMerchantEntity.class, class_2943.field_13323);
    /** Registered local skin key; empty when no custom skin is set. */
    private static final class_2940<String> SKIN_KEY =
            class_2945.method_12791(ShopMerchantEntity.class, class_2943.field_13326);

    /**
     * Replaced as a whole on load or by setShop, which swaps a null argument for a fresh empty
     * Shop.
     */
    private Shop cobbleShop = new Shop();
    /**
     * This instance is what getTradingPlayers returns; setTradingPlayers copies into it rather
     * than adopting the caller's set.
     */
    private final Set<class_1657> tradingPlayers = new HashSet<>();
    /**
     * Set together by setHeadTracksNearestPlayer; the yaw is stored even when tracking is off, but
     * then the tick ignores it and the save skips it.
     */
    private boolean headTracksNearestPlayer;
    private float lockedBodyYaw;

    /** Id of the shop definition this merchant belongs to; empty if none. */
    private String shopDefinitionId = "";

    public ShopMerchantEntity(class_1299<? extends ShopMerchantEntity> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5977(true);
        this.method_5684(true);
        this.method_5971();
    }

    @Override
    protected void method_5959() {
        // Stay immovable — no pathfinding goals.
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(SKIN_USERNAME, "");
        builder.method_56912(SLIM_MODEL, false);
        builder.method_56912(SKIN_KEY, "");
    }

    public String getSkinUsername() {
        return this.field_6011.method_12789(SKIN_USERNAME);
    }

    /**
     * A null argument is stored as the empty string, so the getter returns empty rather than null
     * for an unset username.
     */
    public void setSkinUsername(String username) {
        this.field_6011.method_12778(SKIN_USERNAME, username == null ? "" : username);
    }

    public boolean isSlimModel() {
        // Boolean.TRUE.equals returns false for a null value instead of failing on unboxing.
        return Boolean.TRUE.equals(this.field_6011.method_12789(SLIM_MODEL));
    }

    public void setSlimModel(boolean slim) {
        this.field_6011.method_12778(SLIM_MODEL, slim);
    }

    public String getSkinKey() {
        return this.field_6011.method_12789(SKIN_KEY);
    }

    /**
     * Null becomes empty, surrounding whitespace is trimmed, and only then is the 128-character
     * cap applied, so padding does not count toward it. For example, "  shop_a  " is stored as
     * "shop_a", and a 200-character key keeps its first 128 characters.
     */
    public void setSkinKey(String key) {
        String trimmed = key == null ? "" : key.trim();
        if (trimmed.length() > MAX_SKIN_KEY_LENGTH) {
            trimmed = trimmed.substring(0, MAX_SKIN_KEY_LENGTH);
        }
        this.field_6011.method_12778(SKIN_KEY, trimmed);
    }

    public String getShopDefinitionId() {
        return shopDefinitionId;
    }

    public void setShopDefinitionId(String id) {
        this.shopDefinitionId = id == null ? "" : id;
    }

    public boolean isHeadTracksNearestPlayer() {
        return headTracksNearestPlayer;
    }

    public void setHeadTracksNearestPlayer(boolean value, float lockedBodyYaw) {
        this.headTracksNearestPlayer = value;
        this.lockedBodyYaw = lockedBodyYaw;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (headTracksNearestPlayer && !this.method_37908().method_8608()) {
            ShopNpcHeadTracking.tickLookAtNearestPlayer(this, lockedBodyYaw);
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // Only the newly tracking player is sent the skin, and setSkinKey sends nothing itself. A
        // changed key therefore reaches players already tracking the merchant only through
        // ShopMerchantSkinNetworking.syncMerchantToTrackers or resyncAllMerchants.
        if (!this.method_37908().method_8608()) {
            ShopMerchantSkinNetworking.sendSkinToPlayer(player, this);
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("SkinUsername", getSkinUsername());
        nbt.method_10556("SlimModel", isSlimModel());
        nbt.method_10582("SkinKey", getSkinKey());
        nbt.method_10582("ShopDefinitionId", shopDefinitionId == null ? "" : shopDefinitionId);
        nbt.method_10556("HeadTracksNearestPlayer", headTracksNearestPlayer);
        // The yaw is written only while tracking is on; on load, its absence with tracking on
        // locks the body to the current facing.
        if (headTracksNearestPlayer) {
            nbt.method_10548("LockedBodyYaw", lockedBodyYaw);
        }
        class_1937 world = this.method_37908();
        // The shop is saved only on the server, using the world's registry access; without that,
        // no shop tag is written and the next load keeps the default empty Shop.
        if (world != null && !world.method_8608()) {
            nbt.method_10566("CobbleMerchantShop", cobbleShop.save(world.method_30349()));
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Each key is applied only if present, so partial tags leave current values. The skin key
        // and definition id go through their setters, so trimming, truncation and null handling
        // also apply to loaded data.
        if (nbt.method_10545("SkinUsername")) {
            setSkinUsername(nbt.method_10558("SkinUsername"));
        }
        if (nbt.method_10545("SlimModel")) {
            setSlimModel(nbt.method_10577("SlimModel"));
        }
        if (nbt.method_10545("SkinKey")) {
            setSkinKey(nbt.method_10558("SkinKey"));
        }
        if (nbt.method_10545("ShopDefinitionId")) {
            setShopDefinitionId(nbt.method_10558("ShopDefinitionId"));
        }
        if (nbt.method_10545("HeadTracksNearestPlayer")) {
            headTracksNearestPlayer = nbt.method_10577("HeadTracksNearestPlayer");
        }
        // HeadTracksNearestPlayer is read first, so this fallback sees the loaded flag rather than
        // the old one.
        if (nbt.method_10545("LockedBodyYaw")) {
            lockedBodyYaw = nbt.method_10583("LockedBodyYaw");
        } else if (headTracksNearestPlayer) {
            // No stored yaw: lock to the current facing
            lockedBodyYaw = this.method_36454();
        }
        class_1937 world = this.method_37908();
        // 9 = list tag, 10 = compound tag
        if (world != null && !world.method_8608() && nbt.method_10573("CobbleMerchantShop", 9)) {
            // If the tag is missing or not a list, the current Shop is kept; when it is present,
            // its entries are read as compounds.
            class_2499 list = nbt.method_10554("CobbleMerchantShop", 10);
            cobbleShop = Shop.Companion.read(world.method_30349(), list);
        }
    }

    public Shop getShop() {
        return cobbleShop;
    }

    @Override
    public void setShop(Shop shop) {
        this.cobbleShop = shop != null ? shop : new Shop();
    }

    public UUID getMerchantUUID() {
        return this.method_5667();
    }

    public void setMerchantUUID(UUID uuid) {
        // The entity's own UUID is used; nothing to set.
    }

    @Override
    public Set<class_1657> getTradingPlayers() {
        return tradingPlayers;
    }

    /**
     * Copies into the existing set, so references obtained from getTradingPlayers stay valid; a
     * null argument just clears it.
     */
    public void setTradingPlayers(Set<class_1657> tradingPlayers) {
        this.tradingPlayers.clear();
        if (tradingPlayers != null) {
            this.tradingPlayers.addAll(tradingPlayers);
        }
    }
}
