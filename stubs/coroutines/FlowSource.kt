// Stand-in for kotlinx.coroutines' Flow under the name (coroutines.FlowSource) that
// app/export/media/SettingsLoadCoroutine.kt names: an alias of the real class.
package coroutines

typealias FlowSource = kotlinx.coroutines.flow.Flow<Any?>
