/*
 * Ignores the Disposable it receives, including null, and only calls the repository's register().
 */
package audio.mute

import io.reactivex.disposables.Disposable

internal class SessionHandler(private val repository: AudioMuteRepository) : Function1<Disposable?, Unit> {
    override fun invoke(disposable: Disposable?) {
        repository.register()
    }
}
