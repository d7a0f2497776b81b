package app.di2

import app.call.log.CallEventSource

/**
 * Takes no arguments and returns the value built for CallEventSource's class.
 */
internal object MapboxUtilsProvider : () -> Any {
    override fun invoke(): Any {
        return com.mapbox.mapboxsdk.utils.d_2.c(CallEventSource::class.java)
    }
}
