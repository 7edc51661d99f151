// Stand-in for an obfuscated AndroidX Transition internal (a view Property) that
// app/transition/ViewUtils.java names; no job reaches it.
package V4

class d_2(@JvmField val type: Class<*>, @JvmField val name: String, @JvmField val kind: Int)
