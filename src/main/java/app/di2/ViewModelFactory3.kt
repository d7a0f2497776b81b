/*
 * Koin definition function that builds a ShortcutsViewModel from the scope's ShortlistItemHolder,
 * SettingsStore, ShortlistSource and RemoteConfigSync.
 */
package app.di2

import com.norvivex.flex.SettingsStore
import shortcuts2.ShortcutsViewModel
import config.RemoteConfigSync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortlist.ShortlistItemHolder
import shortlist.ShortlistSource

object ViewModelFactory3 : (Scope, ParametersHolder) -> ShortcutsViewModel
{
    // Arguments resolve in constructor order, and none of the four takes a qualifier or
    // parameters.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ShortcutsViewModel { return ShortcutsViewModel(scope.get(ShortlistItemHolder::class, null, null), scope.get(SettingsStore::class, null, null), scope.get(ShortlistSource::class, null, null), scope.get(RemoteConfigSync::class, null, null)) }
}
