package app.mapconfig

import app.network.RequestFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds the request object through GsonBuilder.
 */
class MapConfigFactory : RequestFactory {
    override fun create(): Gson = GsonBuilder().create()
}
