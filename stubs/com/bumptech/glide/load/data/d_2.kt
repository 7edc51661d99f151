// Stand-in for Glide's obfuscated data-fetcher callback, called by the FirebaseUI body merged into
// app/export/media/StorageSuccessListener.kt (kind 1); nothing creates that kind, so no job reaches it.
package com.bumptech.glide.load.data

interface d_2 {
    fun j(data: Any?)
}
