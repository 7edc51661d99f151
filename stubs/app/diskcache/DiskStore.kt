// Stand-in for a Glide internal (DiskCache) that app/measurement/SwitchingFactory.kt names;
// no job reaches it.
package app.diskcache

import analytics.TokenDao
import app.keys.CacheKey
import java.io.File

interface DiskStore {
    fun get(key: CacheKey?): File?

    fun put(key: CacheKey?, writer: TokenDao?)

    fun teardown()
}
