// Stand-in for an obfuscated Firebase Storage (its component registrar) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package com.google.firebase.storage;

public class StorageRegistrar {
    public static Object a(StorageRegistrar registrar, H3.k_2 container) {
        return null;
    }
}
