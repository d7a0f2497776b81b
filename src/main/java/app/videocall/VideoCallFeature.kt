/*
 * Acts as the video-call navigation screen. onInit stores the context, initialises the phone
 * control, registers the screen, pushes the current connection state to the presenter, and
 * subscribes to call-session states to switch the ringing speaker and audio requests. Menu entries
 * and the mini camera button appear only for online users with a valid location, and choosing the
 * entry asks the presenter to call that user. Dialog and call-control callbacks delegate to the
 * presenter or its dialog view model. onInit must run before anything that reads context.
 */
package app.videocall

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.videocall2.CallEstablishedHandler
import app.audio2.PhoneControl
import app.call5.VideoCallController.ActiveCallState
import app.call5.VideoCallController.IncomingCallState
import app.call5.VideoCallController.OutgoingCallState
import app.call5.VideoCallController.RingingCallState
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.domain.ObservableUseCase
import app.model2.UserEntry
import app.util.MainThread
import app.videocall2.VideoCallStateListener
import call.session.CallSessionApi
import call.session.CallSession.FinishedState
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import headset.IntentExtras
import history.PendingCall
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@RequiresApi
class VideoCallFeature : NavScreen, ConnectionListener, VideoCallView, KoinComponent {

    /**
     * Set only in onInit. getNavEntries, connectToUser and startSession read it, so calling any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override val id: FeatureId = FeatureId.TTVideoCall

    /**
     * Koin resolves this on first access through the inject delegate.
     */
    val presenter: VideoCallComponent by inject()
    /**
     * When this is null, onInit makes no call-state subscription at all.
     */
    private val callStateSource: CallSessionApi? by lazy { AppComponentHolder.get(CallSessionApi::class.java) }
    val callScreen: PhoneControl? by lazy { AppComponentHolder.get(PhoneControl::class.java) }
    /**
     * Holds the call-state subscription. Clearing it in onCleared also runs callScreen.destroy
     * through doOnDispose.
     */
    private val disposables = CompositeDisposable()

    override fun onInit(context: Context) {
        this.context = context

        callScreen?.init()

        // Регистрируем экран
        AppComponentHolder.register(this)
        // Registering alone does not deliver the current state: a call may only start once the
        // session knows the link is synchronised.
        onStateChanged(AppComponentHolder.getModule(ConnectionApi::class.java)?.connectionState)

        // Следим за состоянием звонка
        callStateSource?.currentStateObservable
            ?.subscribeOn(Schedulers.io())
            ?.doOnDispose { callScreen?.destroy() }
            ?.subscribe {
                // An incoming call turns the ringing speaker on. An outgoing call requests audio
                // under id 14, and the active and finished states release that same id and turn
                // the speaker off. The ringing state does nothing.
                when (it) {
                    is IncomingCallState -> callScreen?.setRingingSpeaker(true)
                    is OutgoingCallState -> callScreen?.requestAudio(14, true, true)
                    is ActiveCallState -> {
                        callScreen?.releaseAudio(14)
                        callScreen?.setRingingSpeaker(false)
                    }
                    is FinishedState -> {
                        callScreen?.releaseAudio(14)
                        callScreen?.setRingingSpeaker(false)
                    }
                    is RingingCallState -> { }
                }
            }?.let { disposables.add(it) }
    }

    /**
     * Clearing first disposes the state subscription, so callScreen.destroy runs before the screen
     * is unregistered and before the presenter cancels the call and stops.
     */
    override fun onCleared() {
        // Сбрасываем подписку на поток статусов
        disposables.clear()

        // Убираем экран
        AppComponentHolder.unregister(this)

        // Скидываем звонок
        presenter.cancelCall()

        presenter.stop()
    }

    /**
     * Accepts a UserEntry, or a PendingCall whose connection and onSuccess callback are used. Any
     * other item, including null, yields an empty list.
     */
    override fun getNavEntries(item: Any?): List<FeatureMenuItem> {

        var user: UserEntry? = null
        var onSuccess: (() -> Unit)? = null

        if (item is UserEntry) {
            user = item
        } else if (item is PendingCall) {
            user = item.connection
            onSuccess = item.onSuccess
        }

        // Both flags must hold, so an online user with an invalid location gets no entry.
        // MiniCameraButton uses the same test.
        if (user != null && user.locationValid && user.online) {
            return mutableListOf<FeatureMenuItem>().apply {
                add(
                    NavEntryBuilder(context, VideoCallFeature::class.java).apply {
                        titleRes = R.string.action_user_video_call_title
                        iconRes = R.drawable.ic_video_call_user
                        // Uses the same order value as MiniCameraButton.getOrder.
                        order = 1009
                        visible = true
                        action = ContextListener(this@VideoCallFeature, user, onSuccess)
                    }.build()
                )
            }
        } else return mutableListOf()
    }

    /**
     * A null ConnectionInfo passes null on to the presenter.
     */
    override fun onStateChanged(state: ConnectionInfo?) {
        presenter.setCallState(state?.state)
    }

    override fun connectToUser(name: String?, callError: Int) {
        // Error 1 shows the busy text, 2 the timeout text and 3 the decline text. Any other code,
        // for example 0, shows name itself, which may be null.
        val msg = when (callError) {
            3 -> context.resources.getString(R.string.individual_call_target_decline)
            1 -> context.resources.getString(R.string.individual_call_target_busy)
            2 -> context.resources.getString(R.string.individual_call_request_timeout)
            else -> name
        }

        MainThread.post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun endCall() {
        presenter.endCall()
    }

    /**
     * Only UserEntry gets a view factory. The unchecked cast relies on T being UserEntry in that
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> createItems(obj: T): List<FeatureViewFactory<T>>? =
        when (obj) {
            is UserEntry -> listOf(MiniCameraButton() as FeatureViewFactory<T>)
            else -> null
        }

    /**
     * TTVideoActivity receives the session name and incoming session id under these two extra
     * keys, and the intent goes through IntentExtras.prepare before starting.
     */
    override fun startSession(sessionName: String, incomingSessionId: Int) {
        val intent = Intent(context, TTVideoActivity::class.java)
            .putExtra("SESSION_NAME", sessionName)
            .putExtra("INCOMING_SESSION_ID", incomingSessionId)
        IntentExtras.prepare(intent)
        context.startActivity(intent)
    }

    override fun canNavigate(context: Context) = true

    /**
     * Both streams are tied to the given view through untilDetached. State updates are delivered
     * on the Android main thread before reaching setState.
     */
    override fun showIncomingRequest(view: VideoCallStateListener) {
        AutoTagLogger.debug { "bindView dialog" }
        val dialog = presenter.dialog

        dialog.state
            .compose(dialog.untilDetached(view))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.setState(it) }

        // Each GSM call state the tracker reports goes to CallEstablishedHandler; errors are only
        // printed.
        dialog.tracker
            .execute(ObservableUseCase.NoParams())
            .compose(dialog.untilDetached(view))
            .subscribe({ CallEstablishedHandler(dialog)(it) }, { it.printStackTrace() })
    }

    override fun showPendingRequest(view: VideoCallStateListener) {
        AutoTagLogger.debug { "unbindView dialog" }
        presenter.dialog.unbindView(view)
    }

    /**
     * Removes the video-call dialog from the event bus, then asks the interactor to reject the
     * call.
     */
    override fun showCallDialog() {
        AutoTagLogger.debug { "dialogUserOk" }
        val dialog = presenter.dialog
        dialog.eventBus.removeDialog(TTVideoCallDialog::class.java)
        dialog.interactor.rejectCall()
    }

    override fun cancelCall() {
        AutoTagLogger.debug { "cancelClick" }
        presenter.cancelCall()
    }

    /**
     * Does the same dialog removal as showCallDialog, but the interactor cancels the call instead
     * of rejecting it.
     */
    override fun closeCallView() {
        AutoTagLogger.debug { "dialogUserCancel" }
        val dialog = presenter.dialog
        dialog.eventBus.removeDialog(TTVideoCallDialog::class.java)
        dialog.interactor.cancelCall()
    }

    override fun onResume() {
        presenter.onResume()
    }

    override fun getNavEntry(): FeatureMenuItem? = null

    /**
     * Exposes the presenter's call model as this screen's message channel.
     */
    override fun getHost(): MessageChannel? = presenter.callModel

    override fun getEvents(): Collection<Event>? = null


    class MiniCameraButton : FeatureViewFactory<UserEntry> {
        override fun createView(context: Context): View =
            ImageView(context).apply {
                setImageResource(R.drawable.ic_mini_video_camera)
            }

        override fun getOrder(): Int = 1009

        /**
         * The view is shown only for an online user with a valid location. Otherwise it is GONE,
         * so it takes no space.
         */
        override fun bindView(user: UserEntry, view: View) {
            if (user.locationValid && user.online) {
                view.visibility = View.VISIBLE
            } else view.visibility = View.GONE
        }
    }
}
