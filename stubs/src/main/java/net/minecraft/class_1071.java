// Stand-in for Minecraft's PlayerSkinProvider (net.minecraft.client.texture.PlayerSkinProvider); no skin server here.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1071 {
    public class_8685 method_52862(GameProfile profile) {
        return class_1068.method_4648(profile.getId());
    }
}
