/*
 * Stand-in for Cloud Firestore: the collections in stubs/data/firestore.json (collection -> document
 * id -> fields; {"$ref": "collection/id"} is a DocumentReference), read-only, with the queries the
 * app runs (whereArrayContainsAny, get) evaluated over them; documents come in id order.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    @Suppress("UNCHECKED_CAST")
    internal val collections: Map<String, Map<String, Map<String, Any?>>> =
        ((backend.readJson("firestore.json") as Map<String, Map<String, Any?>>?).orEmpty()).mapValues { (_, documents) ->
            documents.mapValues { (_, fields) -> (fields as Map<String, Any?>).mapValues { resolve(it.value) } }
        }

    /**
     * Any path is accepted without a check, unlike Firestore, which throws
     * IllegalArgumentException for a collection path with an even number of segments.
     */
    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    /** The snapshot of the document at [path] ("collection/id"); without such a document its fields are null. */
    internal fun document(path: String) =
        DocumentSnapshot(DocumentReference(path), collections[path.substringBeforeLast('/')]?.get(path.substringAfterLast('/')))

    private fun resolve(value: Any?): Any? = when {
        value is List<*> -> value.map { resolve(it) }
        value is Map<*, *> && value.keys == setOf("\$ref") -> DocumentReference(value["\$ref"] as String)
        value is Map<*, *> -> value.mapValues { resolve(it.value) }
        else -> value
    }

    companion object {
        private val singleton by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = singleton
    }
}

open class Query internal constructor(
    private val firestore: FirebaseFirestore,
    private val collectionPath: String,
    private val filters: List<(Map<String, Any?>) -> Boolean>,
) {
    /** Documents whose array [field] holds at least one of [values]. */
    fun whereArrayContainsAny(field: String, values: List<Any?>) =
        Query(firestore, collectionPath, filters + { fields -> (fields[field] as? List<*>)?.any { it in values } == true })

    /**
     * The Task is already complete when returned, unlike Firestore, whose get completes later.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(QuerySnapshot(
        firestore.collections[collectionPath].orEmpty().toSortedMap()
            .filter { (_, fields) -> filters.all { it(fields) } }
            .map { (id, fields) -> QueryDocumentSnapshot(DocumentReference("$collectionPath/$id"), fields) },
    ))
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, collectionPath: String) :
    Query(firestore, collectionPath, emptyList())

class DocumentReference internal constructor(val path: String) : C6.g_2(path) {
    val id: String
        get() = path.substringAfterLast('/')

    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()

    override fun toString() = "DocumentReference($path)"
}

/**
 * get with a class only casts the stored field, unlike Firestore, which maps a stored map into an
 * object of that class.
 */
open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    fun getString(field: String) = fields?.get(field) as String?

    fun <T> get(field: String, valueType: Class<T>): T? = valueType.cast(fields?.get(field))
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields)

class QuerySnapshot internal constructor(val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    override fun iterator() = documents.iterator()
}
