// Stand-in for a Realtime Database internal (the iterator over a Path's ChildKeys) that
// app/wallpaper/ui/MultiHandler.kt names when it writes the daily reward's notified flag.
package iteration

import nodes.ChildKey

class PathIterator(path: List<String>) : Iterator<ChildKey> {
    private val keys = path.iterator()

    override fun hasNext() = keys.hasNext()

    override fun next() = ChildKey(keys.next())
}
