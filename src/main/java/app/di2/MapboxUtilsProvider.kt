/*
 * Parameter supplier whose holder carries the CallEventSource Class object itself, not an instance
 * of it.
 */
package app.di2

import app.call.log.CallEventSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object MapboxUtilsProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(CallEventSource::class.java)
    }
}
