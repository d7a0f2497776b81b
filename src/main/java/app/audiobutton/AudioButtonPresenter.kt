/*
 * Binds an AudioButtonView to the controller's route stream and passes presses on to the
 * controller. attach stores the view and subscribes on the main thread, turning each AudioRoute
 * into a view call; stop toggles; dispose drops the view and clears the subscription. detach does
 * nothing, so the view stays bound until dispose.
 */
package app.audiobutton

import app.analytics.SilentCrashHandler
import app.analytics.debug
import app.audiobutton2.AudioButtonView
import app.mvp.ViewPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import io.reactivex.disposables.CompositeDisposable

internal class AudioButtonPresenter :
    ViewPresenter<AudioButtonView>,
    KoinComponent
{

    private var view: AudioButtonView? = null
    private val disposables = CompositeDisposable()
    private val toggleController: AudioToggleController by lazy { get() }

    init {
        debug { "init" }
    }

    override fun attach(view: AudioButtonView) {
        debug { "bindView" }
        this.view = view

        disposables += toggleController
            .observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                debug { "bindView toggle=$state" }
                // DISABLED maps to showDisabled, LOUDSPEAKER to showNotActive and ACCESSORY to
                // showActive.
                when(state) {
                    AudioRoute.DISABLED -> this.view?.showDisabled()
                    AudioRoute.LOUDSPEAKER -> this.view?.showNotActive()
                    AudioRoute.ACCESSORY -> this.view?.showActive()
                }
            }, { error ->
                SilentCrashHandler(error)
            })
    }

    override fun stop() {
        debug { "onShortPressed" }
        toggleController.toggle()
    }

    override fun detach() {
        debug { "onLongPressed skipped" }
    }

    override fun dispose() {
        debug { "unBindView" }
        view = null
        // clear, unlike dispose, leaves the composite usable, so attach can subscribe again after
        // dispose.
        disposables.clear()
        disposables.clear()
    }
}
