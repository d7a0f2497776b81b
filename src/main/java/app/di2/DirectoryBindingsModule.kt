/*
 * Binds UserListViewModel2 as a factory, so every request gets its own view model.
 */
package app.di2

import app.channels.ui2.UserListViewModel2
import org.koin.core.module.Module

object DirectoryBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<UserListViewModel2>(definition = UserListViewModel2Factory)
    }
}
