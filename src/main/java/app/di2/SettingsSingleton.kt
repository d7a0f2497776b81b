package app.di2

import shortlist.ShortlistItemHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the shortlist holder over the shortcut store.
 */
internal object SettingsSingleton : (Scope, ParametersHolder) -> ShortlistItemHolder {
    override fun invoke(scope: Scope, params: ParametersHolder): ShortlistItemHolder = ShortlistItemHolder(scope.get())
}
