package app.di2

import app.dorretix.DorreTixHost
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Lookup function: c(DorreTixHost.class)
 */
object DorreTixHostLookup : Function0<Any> {
    override fun invoke(): Any {
        // Same lookup as FeatureLookup, typed as Any.
        return d_2.c(DorreTixHost::class.java)
    }
}
