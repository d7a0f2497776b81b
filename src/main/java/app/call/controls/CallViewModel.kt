/*
 * Holds the shared state for the call controls as RxJava subjects, one CompositeDisposable for
 * subscriptions, and three FeatureController instances looked up from Koin. Handlers elsewhere in
 * this package read from this object. CallStateSubscriber, for example, takes its scheduler from
 * navigator and its subscription container from disposables. BehaviorSubjects here always carry a
 * current value. PublishSubjects only relay new events.
 */
package app.call.controls

import app.audiobutton.AudioButtonActions
import app.bringtofront2.MuteButtonContract
import app.channel.DownloadTask
import app.context.FeatureController
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.renrarex.RenraRexView
import app.provider.UserManager
import unnamed.BooleanStateHolder
import app.context.NavScreen
import org.koin.core.parameter.parametersOf
import ralbevex.RalbeVexModel
import org.koin.core.component.KoinComponent
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable

class CallViewModel(
    val koinContext: DownloadTask,
    val repository: UserManager,
    val onDispose: () -> Unit,
) : KoinComponent {
    /**
     * Created with the object rather than lazily, so mainThread() is available as soon as the
     * model exists.
     */
    val navigator: SchedulerProvider = DefaultSchedulers()

    // Each controller is resolved from the root Koin scope, parameterized with the class it serves.
    val featureController: FeatureController<NavScreen> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // SYNCHRONIZED lazy makes the first access from any thread do the root-scope lookup once;
        // every later read returns that same instance.
        getKoin().scopeRegistry.rootScope.get<FeatureController<NavScreen>>(FeatureController::class, null) {
            parametersOf(MuteButtonContract::class.java)
        }
    }

    val audioButtonActions: FeatureController<NavScreen> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<FeatureController<NavScreen>>(FeatureController::class, null) {
            parametersOf(AudioButtonActions::class.java)
        }
    }

    val booleanStateHolder: FeatureController<NavScreen> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().scopeRegistry.rootScope.get<FeatureController<NavScreen>>(FeatureController::class, null) {
            parametersOf(BooleanStateHolder::class.java)
        }
    }

    /**
     * Starts as an empty list, so a new subscriber gets emptyList() before any participants are
     * pushed.
     */
    val participantsState: BehaviorSubject<List<RalbeVexModel>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Each Boolean subject here starts false, and a BehaviorSubject replays its latest value to
     * every new subscriber.
     */
    val audioEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val videoEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val screenShared: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val handRaised: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    val micMuted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val messagesOpen: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Starts HIDDEN until another ButtonState is pushed.
     */
    val panelState: BehaviorSubject<RenraRexView.ButtonState> =
        BehaviorSubject.createDefault(RenraRexView.ButtonState.HIDDEN)

    /**
     * PublishSubjects keep no value, so subscribers only get items emitted after they subscribe.
     */
    val audioEvents: PublishSubject<Boolean> = PublishSubject.create()

    val indexEvents: PublishSubject<Int> = PublishSubject.create()

    /**
     * Collects subscriptions added by callers such as CallStateSubscriber; disposing it ends all
     * of them at once.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
}
