/*
 * Builds a ShortcutPresenter for one status-message shortcut: the entity comes from the caller's
 * definition parameters, and the six collaborators come from the scope.
 */
package app.di2

import app.channel.DownloadTask
import app.messages2.SendMessageUseCase
import app.provider.UserManager
import app.shortcut.ShortcutMapper
import app.shortcuts2.ShortcutController
import app.shortcuts2.StatusMessageStore
import feature.shortcut.ShortcutPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import statusmessage.StatusMessageShortcutEntity

object ShortcutPresenterFactory : Function2<Scope, ParametersHolder, ShortcutPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShortcutPresenter {
        // The entity is looked up by type among the definition parameters, so this must be
        // requested with the entity in parametersOf; if none is supplied, get throws.
        val shortcut: StatusMessageShortcutEntity = parameters.get<StatusMessageShortcutEntity>()
        return ShortcutPresenter(shortcut, scope.get<ShortcutMapper>(), scope.get<SendMessageUseCase>(), scope.get<ShortcutController>(), scope.get<StatusMessageStore>(), scope.get<DownloadTask>(), scope.get<UserManager>())
    }
}
