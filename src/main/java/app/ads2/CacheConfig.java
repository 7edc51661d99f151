/*
 * Holds one shared duration of 24 hours, built from a count and a TimeUnit.
 */
package app.ads2;

import java.util.concurrent.TimeUnit;

public abstract class CacheConfig {
    public static final z8.e_2 cacheDuration = new z8.e_2(24L, TimeUnit.HOURS);
}
