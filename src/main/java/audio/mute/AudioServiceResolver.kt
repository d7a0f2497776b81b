/*
 * Looks up a CellSignalMonitor in Koin: it uses the owner's own scope when the owner has one, and
 * the root scope otherwise. GsmAudioMuteUseCase uses it as the initializer of a lazy property.
 */
package audio.mute

import app.receiver.CellSignalMonitor
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
internal class AudioServiceResolver(private val owner: KoinComponent) : Function0<CellSignalMonitor> {

    override fun invoke(): CellSignalMonitor {
        val scope = if (owner is KoinScopeComponent) {
            owner.scope
        } else {
            owner.getKoin().scopeRegistry.rootScope
        }
        // The null qualifier and null parameters ask for the unqualified definition, and Koin
        // throws if no such definition is registered.
        return scope.get(CellSignalMonitor::class, null, null)
    }
}
