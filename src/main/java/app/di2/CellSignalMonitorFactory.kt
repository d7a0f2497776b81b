/*
 * Passes the monitor from AppComponentHolder to Koin: it is fetched by its Java class instead of
 * being constructed, and the scope and parameters are not used.
 */
package app.di2

import app.di.AppComponentHolder
import app.receiver.CellSignalMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CellSignalMonitorFactory : Function2<Scope, ParametersHolder, CellSignalMonitor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CellSignalMonitor {
        return AppComponentHolder.get(CellSignalMonitor::class.java)
    }
}
