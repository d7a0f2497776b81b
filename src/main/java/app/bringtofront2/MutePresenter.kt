/*
 * Binds a MuteButtonContract view to a MuteController injected through Koin. attach subscribes to
 * the controller's state and countdown streams: each state sets the progress maximum and picks one
 * of three view displays, and each countdown value sets the progress. dispose drops the view and
 * the subscriptions, and stop toggles mute. Stream errors go to SubscribeErrorLogger and
 * ProgressErrorLogger.
 */
package app.bringtofront2

import app.analytics.AutoTagLogger.debug
import app.analytics.AutoTagLogger.verbose
import app.mvp.ViewPresenter
import mutebutton.MuteButtonContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class MutePresenter : KoinComponent, ViewPresenter<MuteButtonContract> {

    var view: MuteButtonContract? = null
    private val subscriptions = CompositeDisposable()
    /**
     * Despite its name, this holds the MuteController that supplies the streams, the timeout and
     * toggling.
     */
    private val presenter by inject<MuteController>()

    init {
        debug { "init" }
    }

    override fun attach(view: MuteButtonContract) {
        debug { "bindView" }
        this.view = view
        // State and countdown are observed on the scheduler from AndroidSchedulers, and the view is re-read
        // on each emission, so updates after dispose reach nothing.
        subscriptions.plusAssign(presenter.stateStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mute ->
                    debug { "bindView mute=$mute" }
                    // Runs on every state emission, before the state display, so the bar's maximum
                    // follows timeoutSeconds.
                    this.view?.setProgressMax(presenter.timeoutSeconds())
                    when (mute) {
                        MuteState.DISABLED -> this.view?.showDisabled()
                        MuteState.INACTIVE -> this.view?.showNotActive()
                        MuteState.ACTIVE -> this.view?.showActive()
                    }
                }, SubscribeErrorLogger))
        subscriptions.plusAssign(presenter.countdownStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ progress ->
                    verbose { "bindView progress=$progress" }
                    this.view?.setProgress(progress)
                }, ProgressErrorLogger))
    }

    /**
     * Only logs; the view and subscriptions stay in place until dispose.
     */
    override fun detach() {
        debug { "onLongPressed skipped" }
    }

    override fun dispose() {
        debug { "unBindView" }
        this.view = null
        // clear disposes both stream subscriptions but keeps the container usable, so a later
        // attach can subscribe again.
        subscriptions.clear()
        subscriptions.clear()
    }

    override fun stop() {
        debug { "onShortPressed" }
        // Short press toggles mute through the controller.
        presenter.toggleMute()
    }

}
