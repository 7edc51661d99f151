/*
 * Stand-in support, no Firebase API: where the Firebase stand-ins find their sample data
 * (stubs/data, or the folder named by the system property stubs.data) and how they turn JSON into
 * the plain values the Firebase servers hand out (maps, lists, Long, Double, Boolean, String).
 */
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File

internal val dataDir = File(System.getProperty("stubs.data") ?: "stubs/data")

/** The JSON file [name] in the data folder as plain values, or null when there is none. */
internal fun readJson(name: String): Any? =
    File(dataDir, name).takeIf { it.isFile }?.let { toPlain(JsonParser.parseString(it.readText())) }

internal fun toPlain(element: JsonElement): Any? = when {
    element.isJsonNull -> null
    element.isJsonObject -> element.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to toPlain(it.value) }
    element.isJsonArray -> element.asJsonArray.map { toPlain(it) }
    element.asJsonPrimitive.isBoolean -> element.asBoolean
    element.asJsonPrimitive.isString -> element.asString
    else -> element.asNumber.toString().let { it.toLongOrNull() ?: it.toDouble() }
}
