// Stand-in for an obfuscated AppLovin SDK internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package com.applovin.impl.sdk;

public class d_2 {
    public static void b(d_2 target, c_2.a_2 event) {
    }
}
