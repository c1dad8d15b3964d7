/*
 * Defines the shop merchant entity type and its default attributes. The static SHOP_MERCHANT field
 * registers the type under the mod's "shop_merchant" id when the class is first initialized, so
 * calling register also triggers that registration. register then ties the attribute builder to
 * the same type.
 */
package net.alsaro.pokemonitemmod.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.alsaro.pokemonitemmod.PokemonItemMod;

public final class PokemonItemModEntities {

    /**
     * The type is built with a 0.6 by 1.8 hitbox, tracked for clients within 64 blocks and sent
     * tracking updates every tick (update rate 1).
     */
    public static final class_1299<ShopMerchantEntity> SHOP_MERCHANT = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655(PokemonItemMod.MOD_ID, "shop_merchant"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, ShopMerchantEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f))
                    .trackRangeBlocks(64)
                    .trackedUpdateRate(1)
                    .build()
    );

    private PokemonItemModEntities() {}

    public static void register() {
        FabricDefaultAttributeRegistry.register(SHOP_MERCHANT, createMerchantAttributes());
    }

    /**
     * Starts from the shared mob attribute defaults and overrides three base values, setting them
     * to 20, 0 and 1.
     */
    private static class_5132.class_5133 createMerchantAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0);
    }
}
