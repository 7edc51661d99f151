// Stand-in for a Glide experiment flag (GlideBuilder's lifecycle-instead-of-fragment option) that
// app/wallpaper/ui/MultiHandler.kt looks up; nothing sets it.
package options

class FragmentLifecycleOption
