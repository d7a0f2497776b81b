package app.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the traffic counters of TrafficRecorder in the app's private preferences, as one JSON map.
 */
class TrafficStorage(context: Context) {
    private val prefs = context.getSharedPreferences("traffic_usage", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun load(): HashMap<Int, Long> {
        val json = prefs.getString(KEY, null) ?: return HashMap()
        return try {
            gson.fromJson(json, object : TypeToken<HashMap<Int, Long>>() {}.type) ?: HashMap()
        } catch (e: Exception) {
            HashMap()
        }
    }

    fun save(counters: Map<Int, Long>) {
        prefs.edit().putString(KEY, gson.toJson(counters)).apply()
    }

    companion object {
        private const val KEY = "counters"
    }
}
