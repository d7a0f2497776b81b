/*
 * Token lookups: the SDK token, or a single space if it is unset or empty; or config value "mbat",
 * or a fixed default string.
 */
package app.map.features

import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import com.mapbox.mapboxsdk.Mapbox

fun getAccessToken() = try {
	Mapbox.getAccessToken()!!.takeIf { it.isNotEmpty() }!!
} catch (e: Exception) {
	" "
}

fun getAccessTokenOrDefault() =
	AppComponentHolder.getModule(ConfigStore::class.java)?.getString("mbat")?.takeIf { it.isNotBlank() }
		?: "YOUR_MAPBOX_ACCESS_TOKEN"
