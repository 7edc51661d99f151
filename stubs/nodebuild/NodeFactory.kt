// Stand-in for a Realtime Database internal (NodeUtilities.NodeFromJSON) that
// app/wallpaper/ui/MultiHandler.kt names; the database stand-in's tree holds plain values, so the
// node is the value itself.
package nodebuild

object NodeFactory {
    fun fromObject(value: Any?, priority: Any?): Any? = value
}
