package comparators

import com.google.firebase.storage.StorageReference

/**
 * Orders the files of an "item" folder by name, numbers by value, so "leaves_2" comes before
 * "leaves_10". The kind is the caller's index; 8 is the only one.
 */
class ReferenceComparator(private val kind: Int) : Comparator<StorageReference> {
    override fun compare(a: StorageReference, b: StorageReference): Int {
        val key = { ref: StorageReference -> ref.name.substringBeforeLast(".") }
        val number = { name: String -> name.takeLastWhile { it.isDigit() }.toLongOrNull() }
        val (x, y) = key(a) to key(b)
        val (nx, ny) = number(x) to number(y)
        if (nx != null && ny != null && x.dropLast(nx.toString().length) == y.dropLast(ny.toString().length)) return nx.compareTo(ny)
        return x.compareTo(y)
    }
}
