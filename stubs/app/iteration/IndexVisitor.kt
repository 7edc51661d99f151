// Stand-ins for a library's index visitor (each index handed to appendItem) under the names
// app/support/MultiCallback.kt's string-joining body uses; no job reaches them.
package app.iteration

interface IndexSource

interface IndexVisitor {
    fun appendItem(source: IndexSource, item: Int)
}
