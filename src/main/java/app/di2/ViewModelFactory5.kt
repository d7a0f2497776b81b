/*
 * Koin definition function that builds a ShortcutsSelectorViewModel from the scope's
 * ShortlistItemHolder and RemoteConfigSync.
 */
package app.di2

import app.shortcuts.ui.ShortcutsSelectorViewModel
import config.RemoteConfigSync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortlist.ShortlistItemHolder

object ViewModelFactory5 : (Scope, ParametersHolder) -> ShortcutsSelectorViewModel
{
    // Both dependencies are unqualified lookups resolved left to right before construction.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ShortcutsSelectorViewModel { return ShortcutsSelectorViewModel(scope.get(ShortlistItemHolder::class, null, null), scope.get(RemoteConfigSync::class, null, null)) }
}
