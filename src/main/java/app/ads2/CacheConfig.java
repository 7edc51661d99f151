/*
 * Holds one shared duration of 24 hours, built from a count and a TimeUnit.
 */
package app.ads2;

import java.util.concurrent.TimeUnit;

public abstract class CacheConfig {
    public static final kotlin.Pair cacheDuration = new kotlin.Pair(24L, TimeUnit.HOURS);
}
