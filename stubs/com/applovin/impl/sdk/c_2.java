// Stand-in for an obfuscated AppLovin SDK internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package com.applovin.impl.sdk;

public class c_2 {
    public static class a_2 {
    }

    public interface b_2 {
        void a(a_2 event);
    }
}
