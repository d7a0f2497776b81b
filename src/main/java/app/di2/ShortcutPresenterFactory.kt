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
    override fun invoke(p1: Scope, p2: ParametersHolder): ShortcutPresenter {
        // The shortcut entity must be passed as a parameter at injection time; get throws if the
        // caller supplies none.
        val shortcut: StatusMessageShortcutEntity = p2.get<StatusMessageShortcutEntity>()
        // Every other dependency comes from the scope, so only the shortcut varies between
        // presenters.
        return ShortcutPresenter(shortcut, p1.get<ShortcutMapper>(), p1.get<SendMessageUseCase>(), p1.get<ShortcutController>(), p1.get<StatusMessageStore>(), p1.get<DownloadTask>(), p1.get<UserManager>())
    }
}
