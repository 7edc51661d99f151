// Stand-in for Guava's BaseEncoding.base64() that app/wallpaper/ui/MultiHandler.kt names; it hands
// on to java.util.Base64. No job reaches it.
package encoding

class Base64Encoding private constructor() {
    fun encode(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)

    companion object {
        val BASE64 = Base64Encoding()
    }
}
