/*
 * Stand-in for Firebase Storage: serves the files under stubs/data/storage/, copied on first use to a
 * temporary folder so that the files the Cloud Functions stand-in writes never land in the checkout.
 * References, listings, metadata, download URLs (file:// URIs of the real files) and file downloads.
 */
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executor

class FirebaseStorage private constructor() {
    internal val root: File = Files.createTempDirectory("firebase-storage").toFile().also { dir ->
        File(backend.dataDir, "storage").takeIf { it.isDirectory }?.copyRecursively(dir, overwrite = true)
        Runtime.getRuntime().addShutdownHook(Thread { dir.deleteRecursively() })
    }

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val singleton by lazy { FirebaseStorage() }

        // Unlike the library, which ties each instance to a FirebaseApp, this gives one shared
        // instance that needs no app and keeps its files in a fresh temporary folder.
        @JvmStatic
        fun getInstance(): FirebaseStorage = singleton
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, private val location: String) : Comparable<StorageReference> {
    /** References order by their address, as the real ones do. */
    override fun compareTo(other: StorageReference) = toString().compareTo(other.toString())

    /** The stored file behind this reference (the stand-ins read and write it directly). */
    internal val file: File
        get() = File(storage.root, location)

    val name: String
        get() = location.substringAfterLast('/')

    val path: String
        get() = "/$location"

    val metadata: Task<StorageMetadata>
        get() = existing { StorageMetadata(name, path, it.length(), it.lastModified()) }

    val downloadUrl: Task<Uri>
        get() = existing { Uri.fromFile(it) }

    fun child(pathString: String) =
        StorageReference(storage, (location.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** Files as items and folders as prefixes, by name; a folder that does not exist lists empty. */
    fun listAll(): Task<ListResult> {
        val entries = file.listFiles().orEmpty().sortedBy { it.name }
        return Tasks.forResult(ListResult(entries.filter { it.isDirectory }.map { child(it.name) }, entries.filter { it.isFile }.map { child(it.name) }))
    }

    fun getFile(destinationUri: Uri): FileDownloadTask = FileDownloadTask(existing { source ->
        FileDownloadTask.TaskSnapshot(source.copyTo(File(destinationUri.path!!), overwrite = true).length())
    })

    /**
     * Tasks here are already complete when returned, while the library's run asynchronously; a
     * missing file fails at once.
     */
    private fun <T> existing(block: (File) -> T): Task<T> = when {
        !file.isFile -> Tasks.forException(StorageException("Object does not exist at location."))
        else -> try {
            Tasks.forResult(block(file))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    override fun equals(other: Any?) = other is StorageReference && other.location == location

    override fun hashCode() = location.hashCode()

    /**
     * The bucket name is fixed here, whereas the library puts the app's configured bucket in this
     * address.
     */
    override fun toString() = "gs://stand-in-bucket/$location"
}

class ListResult internal constructor(val prefixes: List<StorageReference>, val items: List<StorageReference>)

class StorageMetadata internal constructor(val name: String, val path: String, val sizeBytes: Long, val updatedTimeMillis: Long)

/**
 * Unlike the library's StorageException, this one carries only a message and no error code.
 */
class StorageException internal constructor(message: String) : FirebaseException(message)

/** A download into a local file; it completes before it is handed out. */
class FileDownloadTask internal constructor(private val task: Task<TaskSnapshot>) : Task<FileDownloadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val totalByteCount: Long)

    override fun isComplete() = task.isComplete

    override fun isSuccessful() = task.isSuccessful

    override fun isCanceled() = task.isCanceled

    override fun getResult(): TaskSnapshot = task.result

    override fun <X : Throwable?> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)

    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(listener) }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(executor, listener) }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>) = apply { task.addOnSuccessListener(activity, listener) }

    override fun addOnFailureListener(listener: OnFailureListener) = apply { task.addOnFailureListener(listener) }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) = apply { task.addOnFailureListener(executor, listener) }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) = apply { task.addOnFailureListener(activity, listener) }

    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>) = apply { task.addOnCompleteListener(listener) }

    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>) = apply { task.addOnCompleteListener(executor, listener) }
}
