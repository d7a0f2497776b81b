package app.di2

import app.shortcut.sync.ShortcutSyncPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the shortcut store of the shortcuts screens: the sync presenter over the connection, the
 * config sync, the shortcut cache, the preset and status-message shortcut stores and the schedulers.
 */
internal object ServiceBundleSingleton : Function2<Scope, ParametersHolder, ShortcutSyncPresenter> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutSyncPresenter {
		return ShortcutSyncPresenter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
	}
}
