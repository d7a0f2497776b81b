/*
 * Creates a new ClockImpl on every call without touching the scope or the parameters; ClockImpl
 * reads its time from RemoteFlags.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ClockImpl
 *
 * No arguments needed.
 */
object ClockFactory2 : Function2<Scope, ParametersHolder, ClockImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ClockImpl {
        return ClockImpl()
    }
}
