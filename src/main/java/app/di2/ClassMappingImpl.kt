/*
 * Maps view contract classes to what the navigation layer loads for them. getDependencies returns
 * the fully qualified class names of extra screens a view needs, and getImplementation returns the
 * NavScreen class that implements a contract. Both match by exact Class equality. A subclass or an
 * unlisted class falls through to the else branch and throws IllegalArgumentException naming that
 * class.
 */
package app.di2

import app.bringtofront.DismissCallback
import app.bringtofront.PttForegroundPlugin
import app.bringtofront2.MuteButtonContract
import app.bringtofront2.MuteButtonFeature
import app.audiobutton.AudioButtonActions
import app.audiobutton.AudioButtonFeature
import app.call.BrideVelContract
import app.call.BrideVelFeature
import app.call.log.CallEventSource
import app.call.log.FeatureContract
import app.state2.ChannelCommand
import app.state2.PrimaryCommand
import app.state2.SecondaryCommand
import app.callrequest2.HighCallRequestFeature
import app.callrequest2.NormalCallRequestFeature
import app.callrequest2.CallRequestFeature
import app.chat2.ChatFragment
import app.context.BaseView
import app.context.NavScreen
import app.emergency3.EmergencyContract
import app.emergency3.EmergencyFeature
import app.dorretix.DorreTixController
import app.dorretix.DorreTixHost
import app.stream.NetworkCameraApi
import app.stream.PlayerFragment
import app.stream.WebCameraFragment
import app.videocall.VideoCallFeature
import app.videocall.VideoCallView
import chatlist.ChatListFragment
import unnamed.BooleanStateHolder
import feature.qrscan.QrScanFeature
import feature.qrscan.QrScanFeatureApi
import positioning.LocationPositioningFeature
import positioning.PositioningContract
import com.norvivex.flex.features.video_recorder.VideoRecorderFeature

/**
 * Holds no state, so every answer comes from the when tables below.
 */
class ClassMappingImpl : ModuleClassIndex {
	/**
	 * Only NetworkCameraApi and ChatFragment are known here. Any other class throws, even one that
	 * getImplementation accepts.
	 */
	override fun getDependencies(viewClass: Class<out BaseView>): List<String> = when (viewClass) {
		// The order is kept, so WebCameraFragment's qualified name comes before PlayerFragment's
		// in the returned list.
		NetworkCameraApi::class .java -> listOf(WebCameraFragment::class .java.name, PlayerFragment::class .java.name)
		ChatFragment::class .java -> listOf(ChatListFragment::class .java.name)
		else -> throw IllegalArgumentException("unknown class $viewClass")
	}

	/**
	 * A new contract needs a branch here or resolving it throws. Each branch pairs one contract
	 * with one implementation; for example, DorreTixHost yields DorreTixController.
	 */
	override fun getImplementation(viewClass: Class<out BaseView>): Class<out NavScreen> = when (viewClass) {
		DismissCallback::class .java -> PttForegroundPlugin::class .java
		EmergencyContract::class .java -> EmergencyFeature::class .java
		PositioningContract::class .java -> LocationPositioningFeature::class .java
		SecondaryCommand::class .java -> HighCallRequestFeature::class .java
		BrideVelContract::class .java -> BrideVelFeature::class .java
		MuteButtonContract::class .java -> MuteButtonFeature::class .java
		ChannelCommand::class .java -> NormalCallRequestFeature::class .java
		PrimaryCommand::class .java -> CallRequestFeature::class .java
		CallEventSource::class .java -> FeatureContract::class .java
		DorreTixHost::class .java -> DorreTixController::class .java
		AudioButtonActions::class .java -> AudioButtonFeature::class .java
		QrScanFeatureApi::class .java -> QrScanFeature::class .java
		VideoCallView::class .java -> VideoCallFeature::class .java
		BooleanStateHolder::class .java -> VideoRecorderFeature::class .java
		else -> throw IllegalArgumentException("unknown class $viewClass")
	}
}
