/*
 * Tracks one call request for a view type and priority and drives a CallRequestView from it. The
 * constructor loads the current request once and then follows the repository stream, storing each
 * result in cachedCallRequest and mapping it through updateUi to one of three view states. Toggles
 * go through subscribeCallRequest, which keeps a single request in flight and reports its end
 * through a CompletableSubject. attach and dispose bind and unbind the view, and stop3 is the
 * final teardown.
 */
package app.callrequest2

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.model.CallRequest2
import app.context.FeatureHelper2
import app.context.NavScreen
import app.diff2.SchedulerProvider
import app.mvp.ViewPresenter
import com.norvivex.flex.SettingsStore
import callrequest.CallRequestController
import com.norvivex.flex.novatek.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import java.net.UnknownHostException

class CallRequestPresenter(
    private val repository: CallRequestController,
    private val provider: FeatureHelper2<NavScreen>,
    private val tracker: SettingsStore,
    private val schedulers: SchedulerProvider,
    val viewType: Int,
    val priority: Int,
) : ViewPresenter<CallRequestView> {
    var view: CallRequestView? = null

    private var requestDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    /**
     * Writes are synchronized and the field is volatile, so unlocked reads on other threads still
     * see the latest request.
     */
    @Volatile
    lateinit var cachedCallRequest: CallRequest2

    private val stateDisposable: Disposable

    private val stateSubscription: Disposable

    init {
        AutoTagLogger.debug { "init type=$viewType priority=$priority" }
        synchronized(this) {
            cachedCallRequest =
                CallRequest2(-1, -1, viewType, priority)
        }
        //load data
        stateSubscription = repository.getExistingCallRequest(viewType)
            .firstOrError()
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe(::cacheCallRequest, ThrowableLogger)

        // keep only updates for this view type or without a type
        stateDisposable = repository.observeCallRequests()
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .filter { it: CallRequest2 ->
                val viewType = it.type
                // Because && binds tighter than ||, this keeps a request whose type equals
                // this.viewType or whose type is null; with viewType 1, types 1 and null pass and
                // type 2 is dropped.
                viewType != null && viewType == this.viewType || it.type == null
            }
            .subscribe({
                AutoTagLogger.debug { "callRequestContentEvents $it" }
                cacheCallRequest(it)
                updateUi(cachedCallRequest)
            }, ErrorLogger)
    }

    private fun cacheCallRequest(request: CallRequest2) {
        // An invalid request is replaced by a placeholder built from this presenter's viewType and
        // priority, so updateUi then shows the empty state.
        val cached = if (request.isValid()) request
        else CallRequest2(-1, -1, viewType, priority)
        synchronized(this) {
            cachedCallRequest = cached
        }
    }

    private fun subscribeCallRequest(
        viewType: Int,
        priority: Int, isRetry: Boolean = false, propagateError:Boolean = false,
    ): Completable {
        val mergedResult = CompletableSubject.create()
        // Disposing the earlier request also runs its doFinally, which completes that request's
        // subject if it had not already ended, so its caller sees completion instead of waiting.
        requestDisposable?.dispose()
        requestDisposable = repository.toggleCallRequest(viewType, priority, isRetry, propagateError)
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { view?.setSendingProgressVisible(true) }
            .doFinally(FinishCompletableTask(this@CallRequestPresenter, mergedResult))
            .subscribe({
                // The subject completes before the cache and view are updated, so anything chained
                // on the returned Completable runs ahead of updateUi.
                mergedResult.onComplete()
                cacheCallRequest(it)
                updateUi(cachedCallRequest)
                view?.setSendingProgressVisible(false)
            }, {
                mergedResult.onError(it)
                view?.setSendingProgressVisible(false)
                // A host name that cannot be resolved gets the internet error message; every other
                // failure gets the generic one.
                if (it is UnknownHostException) view?.showError(R.string.call_request_internet_error)
                else view?.showError(R.string.call_request_error)
            })
        // The toggle is already subscribed, so it runs even if the caller never subscribes to the
        // returned Completable.
        return mergedResult
    }

    override fun attach(view: CallRequestView) {
        AutoTagLogger.debug { "bindView type=$viewType priority=$priority" }
        this.view = view
        view.setViewType(viewType)
        if (::cachedCallRequest.isInitialized) {
            updateUi(cachedCallRequest)
        } else {
            val observable = repository.getExistingCallRequest(viewType)
                .observeOn(schedulers.mainThread())
                .subscribe({
                    cacheCallRequest(it)
                    updateUi(it)
                }, SubscribeErrorLogger)
            disposables.add(observable)
        }
    }

    override fun detach() {
        AutoTagLogger.debug { "onLongPressed type=$viewType priority=$priority" }
        // Returns without toggling if no request is cached; otherwise it toggles with this
        // presenter's own viewType and priority, not the values passed to the start methods.
        if (!::cachedCallRequest.isInitialized) return
        subscribeCallRequest(viewType, priority)
    }

    /**
     * Valid and priority matches: exists. Valid with a null or different priority: update. Invalid:
     * empty.
     */
    private fun updateUi(request: CallRequest2) {
        AutoTagLogger.debug {
            "updateCallRequestUi active=${request.isValid()} type=${request.type} priority=${request.priority}"
        }
        if (request.isValid()) {
            // With priority 0, a valid cached request of priority 0 shows the exists state, while
            // priority 1 or null shows the update state.
            if (request.priority == null || request.priority != priority) {
                view?.showUpdateCallRequest(priority)
            } else {
                view?.showExistsCallRequest(priority)
            }
        } else {
            view?.showEmptyCallRequest(priority)
        }
    }

    override fun stop() {
        AutoTagLogger.debug { "onShortPressed skipped" }
    }

    override fun dispose() {
        AutoTagLogger.debug { "unBindView type=$viewType priority=$priority" }
        view = null
        disposables.clear()
    }

    fun stop3() {
        AutoTagLogger.debug { "stop type=$viewType priority=$priority" }
        requestDisposable?.dispose()
        requestDisposable = null
        stateSubscription.dispose()
        stateDisposable.dispose()
        repository.stop()
        // Unlike clear in dispose, this disposes the composite itself, so any subscription a later
        // attach adds to it is disposed at once.
        disposables.dispose()
    }

    fun startCallRequest(viewType: Int, priority: Int): Completable =
        subscribeCallRequest(viewType, priority, false, true)

    fun startCallRequestRetry(viewType: Int, priority: Int): Completable =
        subscribeCallRequest(viewType, priority, true, false)

    private object ThrowableLogger : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            SilentCrashHandler(error)
        }
    }
    private object ErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            SilentCrashHandler(error)
        }
    }
}
