package app.ptt.call

import androidx.constraintlayout.widget.ConstraintLayout
import app.call.video.VideoCallViewHolder
import app.call2.CallControllerBase
import app.call6.CallManager2
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.dorretix.DorreTixController
import app.ptt4.PttManager
import app.audio2.PhoneControl
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.ptvm.databinding.ActivityForceVideoNorvivexPtvmBinding
import com.mikepenz.fastadapter.adapters.ItemAdapter

/*
 * The names the PTVM call's lambdas (SyncSessionUsersLambda, UserListUpdateLambda,
 * ControlPanelVisibilityLambda, the touch and key listeners) read the call's video, audio and talking state and the screen by,
 * as TTPtvMActivity does it on its buttons.
 */

/** The PTVM call feature. */
internal val PtvMViewModel.videoFeature: FeatureHelper2<DorreTixController>
    get() = FeatureHelper2(DorreTixController::class.java)

/** The call session of the feature ([DorreTixController.callSession]). */
internal fun PtvMViewModel.videoCall(feature: DorreTixController): CallControllerBase = feature.callSession

/** The session as the receiver of the local camera, microphone and PTT state. */
internal fun CallControllerBase.controller(): CallControllerBase = this

/** Sends the local camera state ([CallControllerBase.sendCamera]). */
internal fun CallControllerBase.setVideoEnabled(enabled: Boolean) = sendCamera(enabled)

/** Sends the local microphone state ([CallControllerBase.sendMic]). */
internal fun CallControllerBase.setAudioEnabled(enabled: Boolean) = sendMic(enabled)

/** Sends PTT on ([CallControllerBase.sendPttOn]). */
internal fun CallControllerBase.startTalking() = sendPttOn()

/** Sends PTT off ([CallControllerBase.sendPttOff]). */
internal fun CallControllerBase.stopTalking() = sendPttOff()

/** The video call settings holder ([PtvMViewModel.videoCallController]). */
internal val PtvMViewModel.settings: CallManager2
    get() = videoCallController

/** Whether the microphone is muted ([CallManager2.CallConfig.micMuted]). */
internal val CallManager2.CallConfig.audioMuted: Boolean
    get() = micMuted

/** Whether the local capture preview may show (the camera is sent: [CallManager2.CallConfig.captureEnabled]). */
internal val CallManager2.CallConfig.isCapturePreviewEnabled: Boolean
    get() = captureEnabled

/** Whether the user's own PTT is requested ([PttManager.currentState]). */
internal fun PtvMViewModel.isTalking(): Boolean =
    AppComponentHolder.getModule(PttManager::class.java).currentState.isActive()

/** The control panel (layout id constraintLayoutControlPanel). */
internal val ActivityForceVideoNorvivexPtvmBinding.constraintLayoutControlPanel: ConstraintLayout
    get() = controlPanel

/** The screen's view model ([TTPtvMActivity.getPresenter]), as its touch and key listeners read it. */
internal val TTPtvMActivity.presenter: PtvMViewModel
    get() = getPresenter()

/** A touch on the screen counts as user interaction ([PtvMViewModel.onUserInteraction]): the controls show. */
internal fun PtvMViewModel.onScreenTouched() = onUserInteraction()

/** A key on the screen counts as user interaction ([PtvMViewModel.onUserInteraction]): the controls show. */
internal fun PtvMViewModel.onBackKey() = onUserInteraction()

/** The video tile at [position] of the conference grid ([ItemAdapter.getAdapterItem]). */
internal fun ItemAdapter<*>.getHolder(position: Int): VideoCallViewHolder = getAdapterItem(position) as VideoCallViewHolder

/** A detached user's tile lets go of its player ([VideoCallViewHolder.destroyBinding]) before it is removed. */
internal fun VideoCallViewHolder.refresh() = destroyBinding()

/** The phone audio back to normal when the PTVM call ends ([PhoneControl.resetAudio]). */
internal fun PhoneControl.reset() = resetAudio()
