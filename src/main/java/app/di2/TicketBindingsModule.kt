/*
 * Binds DisplayPositionHolder as a factory, giving each consumer a separate holder instance.
 */
package app.di2

import app.talnodex.DisplayPositionHolder
import org.koin.core.module.Module

object TicketBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<DisplayPositionHolder>(definition = ZdFactoryDefinition)
    }
}
