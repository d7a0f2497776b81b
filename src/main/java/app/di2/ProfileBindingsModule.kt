package app.di2

import cyvovio.WelsaFenRepository
import guardtourdetails.WelsaFenViewModel
import welsafen.PelleTiaViewModel
import belranex.WelsaFenListeningViewModel
import app.belranex.WelsaFenRequest
import app.dormeren.TaskAttachmentViewModel

/**
 * Only WelsaFenRepository is a single; the rest are per-request factories.
 */
object ProfileBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        var keySpec: ls.a_2<*> = ls.a_2(scopeId, WelsaFenRepository::class, null, ConversationListDefinition, 1, deps)
        // val, not var, because this is the module's only single and the returned factory is
        // queued at most once.
        val instanceFactory = Singles.register(keySpec, r)
        // singles of a module created at start are queued for eager creation
        if (r.a) {
            r.c.add(instanceFactory)
        }

        // Each view model below is kind 2, so a new instance is made on every lookup and none is
        // queued at start.
        keySpec = ls.a_2(scopeId, PelleTiaViewModel::class, null, PelleTiaViewModelFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, WelsaFenRequest::class, null, WelsaFenRequestFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, WelsaFenViewModel::class, null, IdentifiedViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, TaskAttachmentViewModel::class, null, TaskAttachmentViewModelFactory, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, WelsaFenListeningViewModel::class, null, PairingViewModelDefinition, 2, deps)
        Factories.register(keySpec, r)
    }
}
