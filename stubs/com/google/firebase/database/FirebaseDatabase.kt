/*
 * Stand-in for Firebase Realtime Database: one in-memory JSON tree per process (seeded from
 * stubs/data/database.json when that file exists) with references, reads, writes, and value, child
 * and single-value listeners that are called on the main thread whenever the data under them changes.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson

class FirebaseDatabase private constructor() {
    private var root: Any? = normalize(backend.readJson("database.json"))
    private val registrations = mutableListOf<Registration>()
    private val mainThread = Handler(Looper.getMainLooper())

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    @Synchronized
    internal fun valueAt(path: List<String>): Any? = path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    /** Replaces the value at [path] (null removes it) and tells every listener whose data changed. */
    @Synchronized
    internal fun write(path: List<String>, value: Any?) {
        root = replace(root, path, normalize(value))
        registrations.forEach { it.deliver(valueAt(it.ref.path)) }
    }

    @Synchronized
    internal fun register(ref: DatabaseReference, listener: Any) {
        registrations += Registration(ref, listener).also { it.deliver(valueAt(ref.path)) }
    }

    @Synchronized
    internal fun unregister(ref: DatabaseReference, listener: Any) {
        registrations.removeAll { it.ref == ref && it.listener === listener }
    }

    internal fun post(block: () -> Unit) {
        mainThread.post(block)
    }

    /** Runs [task] on the main thread, where the stand-in's listeners run too. */
    internal fun scheduleNow(task: Runnable) = post { task.run() }

    private fun replace(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        @Suppress("UNCHECKED_CAST")
        val map = LinkedHashMap(node as? Map<String, Any?> ?: emptyMap())
        val child = replace(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    /** Turns what callers write into the tree's plain values; empty maps and nulls disappear. */
    private fun normalize(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Long, is Double -> value
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Float -> value.toDouble()
        is Map<*, *> -> value.entries.mapNotNull { (key, child) -> normalize(child)?.let { key.toString() to it } }
            .toMap(LinkedHashMap()).ifEmpty { null }
        is List<*> -> value.map { normalize(it) }
        else -> normalize(backend.toPlain(gson.toJsonTree(value)))
    }

    /** A listener on one location; it remembers what it last saw so that it hears only of changes. */
    private inner class Registration(val ref: DatabaseReference, val listener: Any) {
        private var delivered = false
        private var last: Any? = null

        fun deliver(value: Any?) {
            if (delivered && value == last) return
            val before = last
            delivered = true
            last = value
            when (listener) {
                is ValueEventListener -> post { listener.onDataChange(DataSnapshot(ref, value)) }
                is ChildEventListener -> post { childEvents(listener, before as? Map<*, *>, value as? Map<*, *>) }
            }
        }

        private fun childEvents(listener: ChildEventListener, before: Map<*, *>?, after: Map<*, *>?) {
            val old = before.orEmpty()
            val new = after.orEmpty()
            old.keys.filter { it !in new }.forEach { listener.onChildRemoved(DataSnapshot(ref.child(it as String), old[it])) }
            var previous: String? = null
            new.keys.map { it as String }.sorted().forEach { key ->
                val snapshot = DataSnapshot(ref.child(key), new[key])
                if (key !in old) listener.onChildAdded(snapshot, previous)
                else if (old[key] != new[key]) listener.onChildChanged(snapshot, previous)
                previous = key
            }
        }
    }

    companion object {
        internal val gson = Gson()
        private val singleton by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = singleton
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, keys: List<String>) {
    internal val path = Path(keys)
    internal val repo get() = database

    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(this, database.valueAt(path)))

    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        return Tasks.forResult<Void>(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener = listener.also { database.register(this, it) }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener = listener.also { database.register(this, it) }

    fun removeEventListener(listener: ValueEventListener) = database.unregister(this, listener)

    fun removeEventListener(listener: ChildEventListener) = database.unregister(this, listener)

    override fun equals(other: Any?) = other is DatabaseReference && other.path == path

    override fun hashCode() = path.hashCode()

    override fun toString() = "https://stand-in-default-rtdb/" + path.joinToString("/")
}

/** The data at one location as it was when the snapshot was taken. */
class DataSnapshot internal constructor(val ref: DatabaseReference, val value: Any?) {
    val key: String?
        get() = ref.key

    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>).orEmpty().keys.map { it as String }.sorted().map { child(it) }

    fun exists() = value != null

    fun child(path: String): DataSnapshot {
        val childRef = ref.child(path)
        return DataSnapshot(childRef, childRef.path.drop(ref.path.size).fold(value) { node, key -> (node as? Map<*, *>)?.get(key) })
    }

    /** The value as [valueType]: as it is when it already has that type, else mapped field by field. */
    fun <T> getValue(valueType: Class<T>): T? = when {
        value == null -> null
        valueType.isInstance(value) -> valueType.cast(value)
        else -> FirebaseDatabase.gson.fromJson(FirebaseDatabase.gson.toJsonTree(value), valueType)
    }
}

/** A location's keys from the root; its front is the first key. */
internal class Path(private val keys: List<String>) : List<String> by keys {
    fun getFront() = keys.firstOrNull()?.let { nodes.ChildKey(it) }

    override fun equals(other: Any?) = other is Path && other.keys == keys

    override fun hashCode() = keys.hashCode()

    override fun toString() = "/" + keys.joinToString("/")
}

class DatabaseException(message: String) : RuntimeException(message)

/** Never raised by the stand-in: its reads are not refused. */
class DatabaseError private constructor(val code: Int, val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)

    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)

    fun onChildRemoved(snapshot: DataSnapshot)

    fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?)

    fun onCancelled(error: DatabaseError)
}
