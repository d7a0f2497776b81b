package app.di2

import app.call.log.CallEventSource
import org.koin.core.parameter.parametersOf

/**
 * Takes no arguments and returns the value built for CallEventSource's class.
 */
internal object MapboxUtilsProvider : () -> Any {
    override fun invoke(): Any {
        return parametersOf(CallEventSource::class.java)
    }
}
