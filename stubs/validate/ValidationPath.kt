// Stand-in for a Realtime Database internal (core.ValidationPath, the length and depth check of a
// write location) that app/wallpaper/ui/MultiHandler.kt names when it writes the daily reward's
// notified flag.
package validate

class ValidationPath {
    var parts: ArrayList<String> = ArrayList()
    var byteLength = 0

    fun checkValid() {
        if (byteLength > 768) throw IllegalArgumentException("Data has a key path longer than 768 bytes")
        if (parts.size > 32) throw IllegalArgumentException("Path specified exceeds the maximum depth of 32")
    }

    fun withObject(value: Any) {
        checkValid()
    }

    companion object {
        fun utf8Length(text: CharSequence) = text.toString().toByteArray(Charsets.UTF_8).size
    }
}
