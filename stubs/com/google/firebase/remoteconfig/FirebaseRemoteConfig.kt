// Stand-in for Firebase Remote Config (not served here): defaults from the app's XML resource,
// server values from stubs/data/remote_config.json; fetch reads the file, activate makes the
// fetched values current, and update listeners hear of each fetch that changes them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.File

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private val listeners = ArrayList<ConfigUpdateListener>()

    /**
     * The settings are ignored here, unlike Remote Config, which applies the fetch interval and
     * timeout.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value" && key != null) defaults[key] = parser.text
                XmlPullParser.END_TAG -> { if (parser.name == "entry") key = null; tag = null }
            }
        }
        return Tasks.forResult(null)
    }

    /**
     * The file is read at once, unlike Remote Config, whose fetch runs asynchronously and is
     * throttled by the minimum fetch interval.
     */
    fun fetch(): Task<Void?> {
        val file = File(System.getProperty("stubs.data") ?: "stubs/data", "remote_config.json")
        val json = if (file.exists()) JSONObject(file.readText()) else JSONObject()
        val values = json.keys().asSequence().associateWith { json.get(it).toString() }
        val changed = values.keys.filter { values[it] != active[it] }.toSet()
        fetched = values
        if (changed.isNotEmpty()) listeners.forEach { it.onUpdate(ConfigUpdate(changed)) }
        return Tasks.forResult(null)
    }

    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        val changed = values != active
        active = values
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    private fun value(key: String): String = active[key] ?: defaults[key] ?: ""

    fun getString(key: String): String = value(key)

    /**
     * Only "true", "1", "yes" and "on" count as true here, unlike Remote Config, which also
     * accepts "t" and "y".
     */
    fun getBoolean(key: String): Boolean = value(key).lowercase() in setOf("true", "1", "yes", "on")

    fun getLong(key: String): Long = value(key).toLongOrNull() ?: 0L

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }
    }
}
