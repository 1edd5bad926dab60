// Stand-in for flutter_local_notifications' PermissionRequestListener (obfuscated name).
package com.dexterous.flutterlocalnotifications;

public interface g_2 {
    void A();

    void M(boolean granted);
}
