/*
 * Stand-in for FirebaseUI Storage's Glide loader: lets Glide load a StorageReference model by
 * reading the stored file of the Firebase Storage stand-in. StorageGlideModule registers it; the
 * app's manifest names that module in a meta-data entry with the value "GlideModule".
 */
package com.firebase.ui.storage.images

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import java.io.FileInputStream
import java.io.InputStream

class FirebaseImageLoader : ModelLoader<StorageReference, InputStream> {
    override fun buildLoadData(model: StorageReference, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model), StorageFetcher(model))

    override fun handles(model: StorageReference) = true

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = FirebaseImageLoader()

        override fun teardown() {}
    }

    private class StorageFetcher(private val reference: StorageReference) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            val file = reference.file
            if (file.isFile) callback.onDataReady(FileInputStream(file).also { stream = it })
            else callback.onLoadFailed(StorageException("Object does not exist at location."))
        }

        override fun cleanup() {
            stream?.close()
        }

        override fun cancel() {}

        override fun getDataClass() = InputStream::class.java

        override fun getDataSource() = DataSource.REMOTE
    }
}

/** Glide reads this module from the manifest, since the app has no generated AppGlideModule. */
@Suppress("DEPRECATION")
class StorageGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
