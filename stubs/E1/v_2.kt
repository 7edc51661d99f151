// Stand-in for an obfuscated AndroidX Activity/Navigation internal (the merged OnBackPressedCallback that
// NavController and FragmentManager register) that back/BackHandler.kt names; no job reaches it.
package E1

open class v_2(@JvmField var a: Boolean, @JvmField val d: Int, @JvmField val e: Any?)
