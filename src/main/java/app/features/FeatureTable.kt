package app.features

import app.adhoc.AdhocCallFeature
import app.chat2.ChatFeature
import app.drawer.DrawerNavigator
import features.mytassta.MyTasstaFeature
import reactive.CalriRenFeature
import app.placement.BeldaRixController
import app.channel2.BroadcastCallComponent
import app.callrequest2.CallRequestFeature
import app.callrequest2.HighCallRequestFeature
import app.callrequest2.NormalCallRequestFeature
import app.call.log.FeatureContract
import app.call.BrideVelFeature
import app.emergency3.EmergencyFeature
import com.norvivex.flex.AppSettings
import com.norvivex.flex.MapType
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.features.video_recorder.VideoRecorderFeature
import app.bringtofront2.MuteButtonFeature
import app.settings2.E2eeFeature
import flags.FeatureToggles
import app.welsafen.WelsaFenFragment
import dalrator.IndoorPositionController
import positioning.LocationPositioningFeature
import app.solvenia.LoneWorkerPresenter
import features.map.actions.MapFeature
import app.stream.NetworkCameraFeature
import app.dorretix.DorreTixController
import app.audiobutton.AudioButtonFeature
import app.remotepicture.RemotePictureFeature
import ui.sensorcheck.SensorCheckFeature
import app.taskmanager2.TaskManagerFeature
import common.camera.model.UsbCameraFeature
import app.videocall.VideoCallFeature
import app.videostreams.VideoStreamsFeature
import app.devicedetails.DeviceDetailsFeature

/**
 * Registers the condition that gates each feature. Classes registered here are the features the
 * registry can enable.
 */
class FeatureTable : FeatureMap() {
    init {
        // This entry uses Condition objects instead of plain strings. The ValueCondition matches
        // "trgm" against the listed access rights, using fromStringConfig to parse the value.
        // invert is true and invertBit is false here.
        register(BeldaRixController::class.java, FeatureCondition(
            19, 0,
            arrayOf<FeatureCondition.Condition>(
                FeatureCondition.StringCondition("il_active"),
                FeatureCondition.StringCondition("il_fb")
            ),
            arrayOf<FeatureCondition.Condition>(
                FeatureCondition.ValueCondition("trgm", listOf(
                    AppSettings.AccessRights.DEPLOYER, AppSettings.AccessRights.MAINTAINER, AppSettings.AccessRights.SUPERVISOR),
                    AppSettings.AccessRights.byKey::get)
            ), invert = true, invertBit = false)
        )
        register(BroadcastCallComponent::class.java, FeatureCondition(
            0,
            arrayOf<String>(),
            arrayOf("abcall"),
            invert = false
        ))
        register(AdhocCallFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_individual_calls"),
            arrayOf("allow_individual_call"),
            invert = false
        ))
        // Chat follows the user's allow_msg right.
        register(ChatFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("allow_msg")))
        register(E2eeFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_e2e"),
            arrayOf("ae2e"),
            invert = false
        ))
        register(TaskManagerFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_cad"),
            arrayOf("allow_cad"),
            invert = false
        ))
        register(BrideVelFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_individual_calls"),
            arrayOf("ufdx"),
            invert = false
        ))
        // Unlike most entries this one sets invert to true, the same as BeldaRixController
        // and LocationPositioningFeature.
        register(WelsaFenFragment::class.java, FeatureCondition(
            0,
            arrayOf("allow_cad"),
            arrayOf("allow_cad", "allow_guard_tours"),
            invert = true
        ))
        register(NormalCallRequestFeature::class.java, FeatureCondition(
            0,
            arrayOf("ecq"),
            arrayOf("shtvw"),
            invert = false
        ))
        register(IndoorPositionController::class.java, FeatureCondition(
            19,
            arrayOf("il_active"),
            arrayOf("allow_ih"),
            invert = false
        ))
        // "mpen" matches only when the configured map engine parses to MAPBOX.
        register(LocationPositioningFeature::class.java, FeatureCondition(
            0, 0,
            arrayOf<FeatureCondition.Condition>(
                FeatureCondition.StringCondition("allow_map")
            ),
            arrayOf<FeatureCondition.Condition>(
                FeatureCondition.StringCondition("allow_map"),
                FeatureCondition.StringCondition("alin"),
                FeatureCondition.ValueCondition("mpen", listOf(MapType.MAPBOX), MapType.Companion::fromValue)
            ), invert = true, invertBit = false
        ))
        // Lists several keys on each side. Their exact combination rule is defined by
        // FeatureCondition.
        register(LoneWorkerPresenter::class.java, FeatureCondition(
            0,
            arrayOf("allow_lwp", "alzm", "allow_cad"),
            arrayOf("allow_lone_worker", "allow_cad", "allow_guard_tours", "crisis_team_member", "allow_em"),
            invert = false
        ))
        register(MapFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_map"),
            arrayOf("allow_map"),
            invert = false
        ))
        register(MuteButtonFeature::class.java, FeatureCondition(
            0,
            arrayOf<String>(),
            arrayOf("shtvw"),
            invert = false
        ))
        register(AudioButtonFeature::class.java, FeatureCondition(
            0,
            arrayOf<String>(),
            arrayOf("shtvw"),
            invert = false
        ))
        register(HighCallRequestFeature::class.java, FeatureCondition(
            0,
            arrayOf("ecq"),
            arrayOf("shtvw"),
            invert = false
        ))
        register(CallRequestFeature::class.java, FeatureCondition(
            0,
            arrayOf("ecq"),
            arrayOf("shtvw"),
            invert = false
        ))
        register(FeatureContract::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("ptv"),
            invert = false
        ))
        register(DorreTixController::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("acptv"),
            invert = false
        ))
        register(VideoStreamsFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("ptvn"),
            invert = false
        ))
        register(RemoteVideoControlFeature::class.java, FeatureCondition(
            19,
            arrayOf("ambience_listening"),
            arrayOf("rvl", "rvs"),
            invert = false
        ))
        // Uses the single-array constructor, so the other parameters keep their defaults.
        register(RemotePictureFeature::class.java, FeatureCondition(*arrayOf("allow_rv")))
        register(CalriRenFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_lwp"),
            arrayOf("allow_lone_worker"),
            invert = false
        ))
        register(VideoCallFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("v_call"),
            invert = false
        ))
        register(UsbCameraFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("ptv", "acptv", "v_call", "ptvn"),
            invert = false
        ))
        register(SensorCheckFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_lwp"),
            arrayOf("allow_lone_worker"),
            invert = false
        ))

        // EmergencyFeature is registered only when toggle 180 is on, and then with no explicit
        // condition.
        if (FeatureToggles.isEnabled(180)) {
            register(EmergencyFeature::class.java)
        }

        register(NetworkCameraFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("network_camera", "network_camera_url"),
            invert = false))

        // The home screen shortcut and the My-Norvivex tiles need no right.
        register(DrawerNavigator::class.java, FeatureCondition())
        register(MyTasstaFeature::class.java, FeatureCondition())

        register(VideoRecorderFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("!!!video_recorder"),
            invert = false))

        // Answers other users' device-details requests while the user's "a_device_details" right is on.
        register(DeviceDetailsFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("a_device_details")))
    }
}
