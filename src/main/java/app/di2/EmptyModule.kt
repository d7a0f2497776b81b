package app.di2

import org.koin.core.module.Module

/** Module that registers no definitions. */
internal object EmptyModule : (Module) -> Unit {
    /**
     * Leaves the module unchanged, so it can be applied anywhere without side effects.
     */
    override fun invoke(
        module: Module,
    ) {
    }
}
