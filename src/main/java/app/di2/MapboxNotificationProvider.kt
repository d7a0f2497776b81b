/*
 * Supplies Koin parameters holding the CallEventSource class object, built anew on each call.
 */
package app.di2

import app.call.log.CallEventSource
import org.koin.core.parameter.parametersOf

object MapboxNotificationProvider :
    () -> Any by({
        parametersOf(
            CallEventSource::class.java,
        )
    })
