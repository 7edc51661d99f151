/*
 * Pairs an ad loader with its list of native ads. Equality and hashing use both fields.
 */
package app.ads2;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import java.util.ArrayList;

public final class ImageCacheEntry {
    public final AdLoader adLoader;
    public final ArrayList<NativeAd> nativeAdsList;

    public ImageCacheEntry(AdLoader adLoaderVar, ArrayList<NativeAd> nativeAdsListVar) {
        this.adLoader = adLoaderVar;
        this.nativeAdsList = nativeAdsListVar;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageCacheEntry)) {
            return false;
        }
        ImageCacheEntry cache = (ImageCacheEntry) obj;
        // Both fields are compared with equals, so they must be non-null. Entries with equal lists
        // are still unequal if their loaders differ.
        if (!this.adLoader.equals(cache.adLoader) || !this.nativeAdsList.equals(cache.nativeAdsList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal entries always hash the same. The list is hashed in its
        // current state, so changing it while the entry sits in a hash set makes the entry hard to
        // find.
        return this.nativeAdsList.hashCode() + (this.adLoader.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "NativeAdCache(adLoader=" + this.adLoader + ", nativeAdsList=" + this.nativeAdsList + ")";
    }
}
