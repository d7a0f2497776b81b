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
    override fun invoke(r: Module) {
        // singles of a module created at start are queued for eager creation
        r.single<WelsaFenRepository>(definition = ConversationListDefinition)

        // Each view model below is kind 2, so a new instance is made on every lookup and none is
        // queued at start.
        r.factory<PelleTiaViewModel>(definition = PelleTiaViewModelFactory)

        r.factory<WelsaFenRequest>(definition = WelsaFenRequestFactory)

        r.factory<WelsaFenViewModel>(definition = IdentifiedViewModelDefinition.instance)

        r.factory<WelsaFenTodoViewModel>(definition = TaskAttachmentViewModelFactory)

        r.factory<WelsaFenListeningViewModel>(definition = PairingViewModelDefinition)
    }
}
