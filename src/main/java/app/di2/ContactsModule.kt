/*
 * Binds the two multi-send search view models as Koin factories, each resolution building a fresh
 * instance; they are distinct types, so both bindings coexist.
 */
package app.di2

import chat.multisend.search.MultiSendViewModel
import chat.multisend.search.MultiSendViewModel2
import org.koin.core.module.Module

internal object ContactsModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<MultiSendViewModel2>(definition = ViewModelFactoryDefinition)

        module.factory<MultiSendViewModel>(definition = ListViewModelDefinition)
    }
}
