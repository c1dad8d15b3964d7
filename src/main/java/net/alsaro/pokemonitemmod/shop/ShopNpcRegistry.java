/*
 * Stores shop definitions by id, in insertion order, behind the class lock. replaceAll swaps the
 * whole set, get looks up one id, and snapshot returns a read-only copy that later replacements
 * don't alter.
 */
package net.alsaro.pokemonitemmod.shop;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ShopNpcRegistry {
    private static final Map<String, ShopNpcDefinition> DEFINITIONS = new LinkedHashMap<>();

    private ShopNpcRegistry() {
    }

    /**
     * Clearing and refilling under the lock keeps readers from seeing a half-replaced map.
     */
    public static synchronized void replaceAll(Map<String, ShopNpcDefinition> definitions) {
        DEFINITIONS.clear();
        DEFINITIONS.putAll(definitions);
    }

    public static synchronized Optional<ShopNpcDefinition> get(String id) {
        return Optional.ofNullable(DEFINITIONS.get(id));
    }

    public static synchronized Map<String, ShopNpcDefinition> snapshot() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(DEFINITIONS));
    }
}
