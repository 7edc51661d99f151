// Stand-in for a Realtime Database internal (CustomClassMapper.convertToPlainJavaTypes) that
// app/wallpaper/ui/MultiHandler.kt names; the plain values it writes stay as they are.
package mapping

object ClassMapper {
    fun toPlainJavaTypes(value: Any?): Any? = value
}
