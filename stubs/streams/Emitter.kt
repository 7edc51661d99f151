// Stand-ins for RxJava 2's FlowableOnSubscribe and FlowableEmitter (not served) that
// app/wallpaper/ui/MultiHandler.kt names; no job reaches them.
package streams

interface Emitter

interface EmitterSource {
    fun subscribe(emitter: Emitter?)
}
