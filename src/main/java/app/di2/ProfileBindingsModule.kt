package app.di2

import cyvovio.WelsaFenRepository
import app.zalleno.WelsaFenViewModel
import welsafen.PelleTiaViewModel
import belranex.WelsaFenListeningViewModel
import app.belranex.WelsaFenRequest
import app.dormeren.WelsaFenTodoViewModel
import org.koin.core.module.Module

/**
 * Only WelsaFenRepository is a single; the rest are per-request factories.
 */
object ProfileBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // singles of a module created at start are queued for eager creation
        module.single<WelsaFenRepository>(definition = ConversationListDefinition)

        // Each view model below is kind 2, so a new instance is made on every lookup and none is
        // queued at start.
        module.factory<PelleTiaViewModel>(definition = PelleTiaViewModelFactory)

        module.factory<WelsaFenRequest>(definition = WelsaFenRequestFactory)

        module.factory<WelsaFenViewModel>(definition = IdentifiedViewModelDefinition.instance)

        module.factory<WelsaFenTodoViewModel>(definition = TaskAttachmentViewModelFactory)

        module.factory<WelsaFenListeningViewModel>(definition = PairingViewModelDefinition)
    }
}
