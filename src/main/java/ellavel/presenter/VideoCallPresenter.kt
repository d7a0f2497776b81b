/*
 * Presents the TTPtvActivity video call screen, keeps session parameters across an activity finish
 * and drives video sharing from call state. startCall joins a session at once when no activity is
 * attached. Otherwise it stores the name and current-user flag, marks a restart and finishes the
 * activity, so JoinSessionAction can later join with the stored values. SessionListener watches
 * call state and calls toggleSharing, which flips sharingActive and hands a VideoPushAction to the
 * feature helper. Services come from AppComponentHolder through lazy getters.
 */
package ellavel.presenter

import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call.log.FeatureContract
import app.call6.CallManager2
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.ptt4.CallState
import app.ptt4.SessionListener as CallStateListener
import app.ptt4.PttManagerImpl.MiveNixView
import app.util.ViewPresenter
import call.session.CallSessionApi
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

@RequiresApi
class VideoCallPresenter : ViewPresenter<TTPtvActivity>() {

    var sharingActive = false
    var activity: TTPtvActivity? = null
    /**
     * Gives access to the FeatureContract feature; toggleSharing and startCall run their actions
     * through it.
     */
    internal val sessionHolder = FeatureHelper2<FeatureContract>(FeatureContract::class.java)
    /**
     * Each service is fetched from AppComponentHolder on the first read of value, not at
     * construction. Kotlin's default lazy synchronizes that first fetch.
     */
    private val mediaServiceLazy: Lazy<CallSessionApi> = lazy(MediaServiceGetter)
    internal val deviceServiceLazy: Lazy<PhoneControl> = lazy(DeviceServiceGetter)
    private val callManagerLazy: Lazy<CallManager2> = lazy(CallManagerGetter)
    internal val appComponentLazy: Lazy<AppComponentHolder> = lazy(AppHolderGetter)
    internal val sessionListener: VideoCallPresenter.SessionListener = SessionListener()

    /**
     * These fields carry startCall's arguments across the activity finish. JoinSessionAction reads
     * sessionName and currentUser when it runs.
     */
    internal var sessionName = ""
    internal var restarted = false
    internal var currentUser = false
    internal var activeState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val callbacks = CompositeDisposable()

    val callManager: CallManager2
        get() = this.callManagerLazy.value

    init {
        AutoTagLogger.debug(InitLog)
    }

    fun toggleSharing() {
        AutoTagLogger.debug(TogglePttLog(this))
        // The flag flips before the push action is handed over. SessionListener reads it to decide
        // whether a toggle is needed.
        this.sharingActive = !this.sharingActive
        this.sessionHolder.useFeature(VideoPushAction(this))
    }

    fun startCall(sessionName: String, currentUser: Boolean) {
        AutoTagLogger.debug(object : () -> String {
            override fun invoke(): String {
                return StringBuilder("startCall isCurrentUser=")
                        .append(currentUser)
                        .append(" viewNull=")
                        .append(this@VideoCallPresenter.activity == null)
                        .append(" activityRestart=")
                        .append(restarted)
                        .toString()
            }
        })

        // With an attached activity the join is deferred: the arguments are stored and the
        // activity finished. With none, the session is joined at once with the given arguments,
        // leaving the stored fields unchanged.
        val user = this.activity ?: null
        if (user != null) {
            this.sessionName = sessionName
            this.currentUser = currentUser
            this.restarted = true
            user.finish()
        } else {
            this.sessionHolder.useFeature { feature: FeatureContract ->
                feature.joinSession(sessionName, currentUser)
            }
        }
    }

    inner class SessionListener : CallStateListener {
        // Starts sharing while talking in mode 1 and stops it when idle in mode 0
        override fun onSessionStateChanged(callState: CallState?) {
            // A null state does nothing, and a non-null one is cast to MiveNixView. Talking in
            // mode 0, or silence in mode 1, leaves sharing unchanged. The sharingActive checks
            // make repeated identical states harmless.
            if (callState != null && (callState as MiveNixView).outer.talking && callState.outer.mode == 1) {
                if (!this@VideoCallPresenter.sharingActive) {
                    this@VideoCallPresenter.toggleSharing()
                }
            } else if (callState != null && !(callState as MiveNixView).outer.talking && callState.outer.mode == 0) {
                if (this@VideoCallPresenter.sharingActive) {
                    this@VideoCallPresenter.toggleSharing()
                }
            }

        }
    }

    private object InitLog : () -> String {
        override fun invoke(): String {
            return "=>init"
        }
    }

    private object AppHolderGetter : () -> AppComponentHolder {
        override fun invoke(): AppComponentHolder {
            // Returns the holder object itself rather than a module fetched from it.
            return AppComponentHolder
        }
    }

    private object MediaServiceGetter : () -> CallSessionApi {
        override fun invoke(): CallSessionApi {
            val serviceName = CallSessionApi::class.java
            return AppComponentHolder.getModule(serviceName)
        }
    }

    private object DeviceServiceGetter : () -> PhoneControl {
        override fun invoke(): PhoneControl {
            val serviceName = PhoneControl::class.java
            return AppComponentHolder.getModule(serviceName)
        }
    }

    private object CallManagerGetter : () -> CallManager2 {
        override fun invoke(): CallManager2 {
            val serviceName = CallManager2::class.java
            return AppComponentHolder.getModule(serviceName)
        }
    }
}
