package audio.mute

import settings.SettingsStore

/**
 * Resolves the store from the owner's own scope when it has one, otherwise from the global
 * container root.
 */
internal class SettingsResolver(private val owner: ks.a_2) : Function0<SettingsStore> {

    override fun invoke(): SettingsStore {
        val scope = if (owner is ks.b_2) {
            owner.y()
        } else {
            owner.getKoin().a.d
        }
        val instance: SettingsStore = scope.b(SettingsStore::class, null, null)
        return instance
    }
}
