/*
 * Returns a parameters holder that wraps the DorreTixHost class, typed only as Any for callers.
 */
package app.di2

import app.dorretix.DorreTixHost
import org.koin.core.parameter.parametersOf

/**
 * Lookup function: c(DorreTixHost.class)
 */
object DorreTixHostLookup : Function0<Any> {
    override fun invoke(): Any {
        return parametersOf(DorreTixHost::class.java)
    }
}
