// Stand-in for Fabric Loader's EnvType (net.fabricmc.api).
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
