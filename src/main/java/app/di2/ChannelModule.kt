/*
 * Adds two Koin factories to the given module: a swipe action provider bound under a named
 * qualifier, and the channel list view model.
 */
package app.di2

import app.channels.ui.ChannelListViewModel
import app.swipe.SwipeActionProvider
import org.koin.core.qualifier.named
import org.koin.core.module.Module

object ChannelModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // A request for this provider must pass this same qualifier, so providers for other Kind
        // values can be registered alongside it.
        val qualifier = named(SwipeActionProvider.Kind.CHANNEL_LIST)
        module.factory<SwipeActionProvider>(qualifier, definition = ContactPickerDefinition)
        module.factory<ChannelListViewModel>(definition = ChannelListViewModelFactory)
    }
}
