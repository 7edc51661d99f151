/*
 * Every field has a default, so PageReference() alone is a valid value with no storage reference,
 * no ad, viewType 1, hasHd false and isUnlocked true.
 */
package app.model

import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.storage.StorageReference

data class PageReference(
    val reference: StorageReference? = null,
    val nativeAd: NativeAd? = null,
    val lazyAd: Boolean = false,
    val viewType: Int = 1,
    val hasHd: Boolean = false,
    val isUnlocked: Boolean = true
)
