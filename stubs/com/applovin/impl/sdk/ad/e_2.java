// Stand-in for an obfuscated AppLovin SDK (an ad) internal that the library bodies merged into
// app/ui/DispatchingHandler.kt name; no job reaches it.
package com.applovin.impl.sdk.ad;

public class e_2 {
}
