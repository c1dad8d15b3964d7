// Stand-in for Fabric Loader's ClientModInitializer (net.fabricmc.api).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
