// Stand-in for fabric-permissions-api's Permissions (me.lucko.fabric.api.permissions.v0): no permission provider is
// installed, so every check answers its default.
package me.lucko.fabric.api.permissions.v0;

import net.minecraft.class_2172;

public final class Permissions {
    private Permissions() {
    }

    public static boolean check(class_2172 source, String permission, boolean defaultValue) {
        // The permission name is ignored here; the real check asks any installed permission
        // provider first.
        return defaultValue;
    }
}
