// Stand-in for the obfuscated snapshot of a Storage stream download, read by the FirebaseUI body merged into
// app/export/media/StorageSuccessListener.kt (kind 1); nothing creates that kind, so no job reaches it.
package com.google.firebase.storage

import java.io.InputStream

class s_2(@JvmField val b: Stream) {
    class Stream(@JvmField val r: InputStream)
}
