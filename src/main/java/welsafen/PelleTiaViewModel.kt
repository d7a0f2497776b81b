/*
 * Keeps the current screen in a BehaviorSubject. The selection and back methods push new values
 * into it, and observeScreen combines it with the latest map, NFC and QR feature states to build a
 * NavEntryProvider on the main thread. In init, the repository's tour list and listening point
 * list are reduced to a started tour id and a point count, and StartedTourChangeHandler may move
 * the screen away from All based on them. Repository errors are logged, mapped by exception name
 * to string resource ids, and emitted as one text on errorMessages.
 */
package welsafen

import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.FeatureController
import app.context.FeatureMenuItem
import app.context.NavEntryProvider
import app.context.NavScreen
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.feature.FeatureContainerOut
import app.nfc.NfcFeature
import app.util.StringResolver
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.novatek.R
import features.map.actions.MapFeature
import cyvovio.WelsaFenRepository
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Holds the guard tour screen state and turns repository errors into user-facing messages.
 * Subscriptions made in init are added to disposables.
 */
class PelleTiaViewModel(
    val tourStore: WelsaFenRepository,
    val resources: StringResolver,
    val observeScheduler: SchedulerProvider,
    val mapFeatureProvider: FeatureController<MapFeature>,
    val nfcFeatureProvider: FeatureController<NfcFeature>,
    val qrFeatureProvider: FeatureController<NavScreen>,
) : BaseViewModel() {

    /**
     * Starts at All, so observeScreen has a screen value at once and StartedTourChangeHandler can
     * read the current value synchronously.
     */
    val screenState = BehaviorSubject.createDefault<ScreenState>(ScreenState.All)
    /**
     * A PublishSubject, so only subscribers present when a message is posted receive it; nothing
     * is replayed.
     */
    val errorMessages = PublishSubject.create<String>()

    init {

        // StartedTourIdFinder yields -1 when no tour is started; distinctUntilChanged keeps tour
        // list updates with the same started id from re-running the handler.
        val startedTourIds = tourStore.toursSubject
            .map(StartedTourIdFinder)
            .distinctUntilChanged()

        // Only the count passes on, and equal counts are not filtered, so each point list update
        // re-runs the handler.
        val listeningPointsSizes = tourStore.listeningPointsSubject.map(ListSizeMapper::invoke)

        val startedTourChangeHandler = StartedTourChangeHandler(this)

        // Emits once both sources have a value, then on each new value from either. The handler
        // acts only while the screen is All: started id 5 selects tour 5; id -1 with 3 points
        // shows ListeningPoints; id -1 with 0 points changes nothing.
        Observable.combineLatest(startedTourIds, listeningPointsSizes) { startedTourId, listeningPointsAmount ->
            startedTourChangeHandler.invoke(startedTourId, listeningPointsAmount)
        }
            .subscribe(UnitMapper::invoke, ErrorLogger::invoke)
            .let { disposables.add(it) }

        // All the work happens in doOnNext: the error is logged, then turned into a pair of title
        // and description resource ids, where -1 as the description means the title stands alone.
        tourStore.errorSubject
            .doOnNext {
                AutoTagLogger.warn(BusinessThrowableLog(it))
                // Matching is by exception name. SSLException and ConnectionLostException share
                // the connection-lost texts, and any unlisted name falls back to the unknown-error
                // title.
                when (it.exceptionName()) {
                    "SSLException" -> R.string.lwp_settings_error_connection_lost to R.string.lwp_settings_error_description_connection
                    "ConnectionLostException" -> R.string.lwp_settings_error_connection_lost to R.string.lwp_settings_error_description_connection
                    "InternalServerErrorException" -> R.string.lwp_settings_error_internal_server_error to -1
                    "PelleTiaAlreadyStartedException" -> R.string.guard_tour_already_started to -1
                    "PelleTiaNotStartedException" -> R.string.guard_tour_not_started to -1
                    "PelleTiaSkipAlreadySentException" -> R.string.lwp_settings_error_skip_point_aready_sent to -1
                    "PelleTiaInvalidPointCodeException" -> R.string.guard_tour_invalid_point to -1
                    else -> R.string.lwp_settings_error_unknown to -1
                }.let { (title, description) -> showError(title, description) }
            }
            .subscribe(ToursIgnoreAction::invoke, ThrowableLogger::invoke)
            .also { disposables.add(it) }
    }

    /**
     * Receives the error stream's values, which doOnNext has already handled.
     */
    object ToursIgnoreAction : Function1<Any, Unit> {
        override fun invoke(p1: Any) {
            // no-op
        }
    }

    /**
     * Receives a terminal error of the error stream's subscription and passes it to
     * SilentCrashHandler.
     */
    object ThrowableLogger : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {
            SilentCrashHandler(p1)
        }
    }

    /**
     * Returning to All does not re-run StartedTourChangeHandler by itself; that happens only when
     * the tour or point sources emit again.
     */
    fun closeListeningPoints() {
        AutoTagLogger.debug { "closeListeningPoints" }
        screenState.onNext(ScreenState.All)
    }

    fun closeTodo(tourId: Int) {
        AutoTagLogger.debug { "closeTodo: tourId=$tourId" }
        tourStore.toursSubject.value?.find { it.id == tourId }?.let {
            ScreenState.Selected(tourId = tourId, tourName = it.name ?: "Unnamed")
        }.also {
            if (it == null) {
                AutoTagLogger.warn { "closeTodo failed with error: tour with id=$tourId not found" }
                screenState.onNext(ScreenState.All)
            } else {
                screenState.onNext(it)
            }
        }
    }

    /**
     * Appends to the caller's menu for the tour with this id. The NFC or QR entry is added when it
     * matches the tour's mode, that feature is enabled and it has a navEntry; any other mode adds
     * none. The map action follows when the map feature is enabled and its instance is a
     * MapFeature. An unknown id adds nothing.
     */
    fun collectFeatures(menu: MutableList<FeatureMenuItem>, tourId: Int, mapFeature: FeatureContainerOut, nfcFeature: FeatureContainerOut, qrFeature: FeatureContainerOut) {
        tourStore.toursSubject.value?.find { it.id == tourId }?.also {
            when (it.mode) {
                GuardMode.NFC -> {
                    if (nfcFeature.enabled) {
                        nfcFeature.instance.navEntry?.also { navEntry ->
                            menu.add(navEntry)
                        }
                    }
                }
                GuardMode.QR -> {
                    if (qrFeature.enabled) {
                        qrFeature.instance.navEntry?.also { navEntry ->
                            menu.add(navEntry)
                        }
                    }
                }
                else -> {}
            }
            if (mapFeature.enabled) {
                (mapFeature.instance as? MapFeature)?.also { mapActions ->
                    mapActions.welsaFenAction(it.id)
                        .also { action ->
                            menu.add(action)
                        }
                }
            }
        }
    }

    fun deselectWelsaFen() {
        AutoTagLogger.debug { "deselectWelsaFen" }
        screenState.onNext(ScreenState.All)
    }

    /**
     * Rebuilds a ScreenActionProvider on any change of screen or feature state. The first result
     * waits until all three feature providers have emitted, since screenState always has a value.
     * Results are delivered on the main thread.
     */
    fun observeScreen(context: Context?, onSkipCurrentPoint: () -> Unit): Observable<NavEntryProvider> =
        Observable.combineLatest<ScreenState, FeatureContainerOut, FeatureContainerOut, FeatureContainerOut, NavEntryProvider>(
            screenState,
            mapFeatureProvider.observeStates(),
            nfcFeatureProvider.observeStates(),
            qrFeatureProvider.observeStates(),
        ) { screenState, mapFeatureContainer, nfcFeatureContainer, qrFeatureContainer ->
            ScreenActionProvider(
                screenState = screenState,
                viewModel = this,
                mapFeatureContainer = mapFeatureContainer,
                nfcFeatureContainer = nfcFeatureContainer,
                qrFeatureContainer = qrFeatureContainer,
                context = context,
                onSkipCurrentPoint = onSkipCurrentPoint
            )
        }.observeOn(observeScheduler.mainThread())

    /**
     * Looks the tour up in the latest list to get its name, using "Unnamed" for a null name. A
     * missing tour logs a warning and resets to All instead of selecting.
     */
    fun selectWelsaFen(tourId: Int) {
        AutoTagLogger.debug { "selectWelsaFen: tourId=$tourId" }
        tourStore.toursSubject.value?.find { it.id == tourId }?.let {
            ScreenState.Selected(tourId = tourId, tourName = it.name ?: "Unnamed")
        }.also {
            if (it == null) {
                AutoTagLogger.warn { "selectWelsaFen failed with error: tour with id=$tourId not found" }
                screenState.onNext(ScreenState.All)
            } else {
                screenState.onNext(it)
            }
        }
    }

    /** The back key (the host's onBackClick) goes up one level: the tour's details to the list. */
    fun refreshSelectedTour() = deselectWelsaFen()

    /** Back from a point's todo: the tour's details. */
    fun refreshTodo(tourId: Int) = closeTodo(tourId)

    /** Back from the listening points: the list. */
    fun refreshListeningPoints() = closeListeningPoints()

    /**
     * The single exit for messages, including those built by showError.
     */
    fun postError(error: String) {
        AutoTagLogger.debug { "postError: error=$error" }
        errorMessages.onNext(error)
    }

    /**
     * The ids and name are taken as given; nothing checks that the tour or point exists.
     */
    fun showTodo(tourId: Int, pointId: Int, pointName: String) {
        AutoTagLogger.debug { "showTodo: tourId=$tourId, pointId=$pointId, pointName=$pointName" }
        screenState.onNext(
            ScreenState.Todo(
                tourId = tourId,
                pointId = pointId,
                pointName = pointName,
            )
        )
    }

    sealed interface ScreenState {
        data object All : ScreenState
        data class Selected(val tourId: Int, val tourName: String) : ScreenState
        data class Todo(val tourId: Int, val pointId: Int, val pointName: String) : ScreenState
        data object ListeningPoints : ScreenState
    }

    /**
     * A -1 id yields an empty part. Both parts present give "title:\ndescription", one part alone
     * is posted as is, and two empty parts still post an empty string.
     */
    fun showError(titleResId: Int, descriptionResId: Int) {
        // -1 marks a missing text
        val title = if (titleResId != -1) {
            resources.format(titleResId)
        } else {
            ""
        }.orEmpty()
        val description = if (descriptionResId != -1) {
            resources.format(descriptionResId)
        } else {
            ""
        }.orEmpty()

        // The ":\n" separator appears only when both title and description are non-blank, e.g. a
        // connection loss gives the title, a colon and a line break, then the description.
        postError(
            StringBuilder(title)
                .append(if (title.isBlank() || description.isBlank()) "" else ":\n")
                .append(description)
                .toString()
        )
    }
}
