package app.di2

import app.channels.ui.ChannelListViewModel
import app.swipe.SwipeActionProvider
import definition.KeySpec
import os.SessionRegistry
import qualifier.QualifierFactory
import scope.Qualifiers

object ChannelModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        val qualifiers = Qualifiers.DEFAULT
        // The qualifier built from CHANNEL_LIST lets this SwipeActionProvider binding sit beside
        // other SwipeActionProvider bindings keyed by other actions.
        val qualifier = QualifierFactory.create(SwipeActionProvider.SwipeAction.CHANNEL_LIST)
        registerFactory(KeySpec(qualifiers, SwipeActionProvider::class, qualifier, ContactPickerDefinition, 2, emptyList()), sessionRegistry)
        // ChannelListViewModel is unqualified, so it is the default binding for its type.
        registerFactory(KeySpec(qualifiers, ChannelListViewModel::class, null, ChannelListViewModelDefinition, 2, emptyList()), sessionRegistry)
    }
}
