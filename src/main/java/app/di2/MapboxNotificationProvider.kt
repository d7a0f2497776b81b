package app.di2

import app.call.log.CallEventSource
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Supplier for the CallEventSource instance, looked up by its class.
 */
object MapboxNotificationProvider :
    () -> Any by({
        d_2.c<CallEventSource>(
            CallEventSource::class.java,
        )
    })
