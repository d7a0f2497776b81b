/*
 * Looks up the SettingsStore in Koin from the owner's own scope, or from the root scope when the
 * owner has none. GsmAudioMuteUseCase uses it as the lazy initializer of its settingsStore.
 */
package audio.mute

import com.norvivex.flex.SettingsStore
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
internal class SettingsResolver(private val owner: KoinComponent) : Function0<SettingsStore> {

    override fun invoke(): SettingsStore {
        val scope = if (owner is KoinScopeComponent) {
            owner.scope
        } else {
            owner.getKoin().scopeRegistry.rootScope
        }
        return scope.get(SettingsStore::class, null, null)
    }
}
