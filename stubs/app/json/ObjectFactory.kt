// Stand-in for a Gson internal (ObjectConstructor) that app/measurement/SwitchingFactory.kt names;
// no job reaches it.
package app.json

interface ObjectFactory {
    fun construct(): Any
}
