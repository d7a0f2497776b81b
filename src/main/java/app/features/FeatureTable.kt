/*
 * Fills a FeatureMap with every feature class and the FeatureCondition that governs it, all within
 * the constructor. Conditions take several forms: no arguments; a leading number with two string
 * lists and an invert flag; two arrays of Condition objects with invert and invertBit; or a single
 * spread string. One entry is added only when a toggle is on, and the others are added
 * unconditionally.
 */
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
import app.connectionquality.ConnectionQualityFeature
import com.norvivex.flex.features.trafic_usage.TrafficUsageFeature
import features.FeatureStatusItem
import debugtools.DebugToolsFeature
import channel.ChannelListController
import app.userlist.UserListFeature
import app.settings.SettingsMenuItem
import app.logout.LogoutMenuItem
import app.events.PrivacyPolicyItem
import app.feature.resetpassword.ResetPasswordFeature
import app.mute.MuteActionProvider
import minenix.MineNixFeature
import app.location2.ShareLocationInteractor
import feed.LwpListNavItem
import app.statusmessage.StatusMessageFeature
import shortcuts.ShortcutProvider
import com.norvivex.flex.features.remote_audio.RemoteAudioFeature
import app.emergency.events2.EmergencyJournalFeature
import app.profile.UserProfileFeature
import contactbook.ContactBookActions
import feature.qrscan.QrScanFeature
import licensecheck.LicenseCheckPresenter
import app.bringtofront.PttForegroundPlugin
import app.talnodex.RenraRexFeature
import calrovel.CalroVelFeature
import belvevo.BelveVoFeature
import history.HistoryFeature
import app.ambient.CallEvent

/**
 * Each class appears once, so no registration here is replaced by a later one.
 */
class FeatureTable : FeatureMap() {
    init {
        // Uses the Condition-object form: two StringConditions in the first array, and in the
        // second a ValueCondition on "trgm" that passes byKey::get as its mapping function next to
        // three access rights. invertBit false differs from DEFAULT_CONFIG, which sets it to true.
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
        // The first list is empty, so only "abcall" is given, in the second list.
        register(BroadcastCallComponent::class.java, FeatureCondition(
            0,
            arrayOf<String>(),
            arrayOf("abcall"),
            invert = false
        ))
        // Shares its first-list key "allow_individual_calls" with BrideVelFeature below; its
        // second-list key is a different string.
        register(AdhocCallFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_individual_calls"),
            arrayOf("allow_individual_call"),
            invert = false
        ))
        // Chat follows the user's allow_msg right.
        register(ChatFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("allow_msg")))
        // A single key in each list, with invert false as in most string-list entries.
        register(E2eeFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_e2e"),
            arrayOf("ae2e"),
            invert = false
        ))
        // The same key "allow_cad" appears in both lists; WelsaFenFragment and LoneWorkerPresenter
        // also list it.
        register(TaskManagerFeature::class.java, FeatureCondition(
            0,
            arrayOf("allow_cad"),
            arrayOf("allow_cad"),
            invert = false
        ))
        // Its second-list key "ufdx" is also the only key CalroVelFeature lists.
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
        // NormalCallRequestFeature, HighCallRequestFeature and CallRequestFeature are registered
        // with identical but separate conditions, so editing one leaves the others unchanged.
        register(NormalCallRequestFeature::class.java, FeatureCondition(
            0,
            arrayOf("ecq"),
            arrayOf("shtvw"),
            invert = false
        ))
        // Leading value 19, as in BeldaRixController, and shares "il_active" with that entry.
        register(IndoorPositionController::class.java, FeatureCondition(
            19,
            arrayOf("il_active"),
            arrayOf("allow_ih"),
            invert = false
        ))
        // The ValueCondition on "mpen" converts through MapType.Companion::fromValue and lists
        // only MapType.MAPBOX; "allow_map" appears in both arrays, as in MapFeature.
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
        // Three keys in the first list and five in the second, the longest lists in this table.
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
        // MuteButtonFeature and AudioButtonFeature list only "shtvw", the same key used by the
        // call request, status message and shortcut entries.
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
        // Each of "ptv", "acptv" and "ptvn" from this entry and the next two appears again in
        // UsbCameraFeature's second list.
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
        // Two keys in the second list and "ambience_listening" in the first.
        register(RemoteVideoControlFeature::class.java, FeatureCondition(
            19,
            arrayOf("ambience_listening"),
            arrayOf("rvl", "rvs"),
            invert = false
        ))
        // Spreads a one-element array into FeatureCondition's vararg form; RemoteAudioFeature at
        // the end uses the same form and key.
        register(RemotePictureFeature::class.java, FeatureCondition(*arrayOf("allow_rv")))
        // Uses the same keys as SensorCheckFeature and LwpListNavItem, so all three are configured
        // identically.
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
        // Its second list repeats the keys of FeatureContract, DorreTixController,
        // VideoCallFeature and VideoStreamsFeature.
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

        // When the toggle is off, EmergencyFeature is absent from the map entirely, not merely
        // registered with a failing condition.
        if (FeatureToggles.isEnabled(180)) {
            // No condition is passed, so register supplies its default FeatureCondition().
            register(EmergencyFeature::class.java)
        }

        // Leading value 19 with two keys in the second list.
        register(NetworkCameraFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("network_camera", "network_camera_url"),
            invert = false))

        // The home screen shortcut and the My-Norvivex tiles need no right.
        register(DrawerNavigator::class.java, FeatureCondition())
        // Passes the same no-argument FeatureCondition that register would supply by default.
        register(MyTasstaFeature::class.java, FeatureCondition())

        // The key string is used exactly as written; no other entry shares it.
        register(VideoRecorderFeature::class.java, FeatureCondition(
            19,
            arrayOf<String>(),
            arrayOf("!!!video_recorder"),
            invert = false))

        // The connection quality monitor needs no right: the quality indicator and the device details' ping listen to it.
        register(ConnectionQualityFeature::class.java, FeatureCondition())
        // Answers other users' device-details requests while the user's "a_device_details" right is on.
        register(DeviceDetailsFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("a_device_details")))

        // Drawer and menu entries that need no right (their own code decides: SettingsMenuItem, ResetPasswordFeature
        // and PrivacyPolicyItem by "allow_stngs" / the flavour, PttForegroundPlugin and RenraRexFeature by
        // their own settings).
        register(ChannelListController::class.java, FeatureCondition())
        // These entries all pass the no-argument FeatureCondition, matching register's default.
        register(EmergencyJournalFeature::class.java, FeatureCondition())
        register(UserProfileFeature::class.java, FeatureCondition())
        // Call history needs no right of its own: it reads the recorder's address and key from the server's settings.
        register(HistoryFeature::class.java, FeatureCondition())
        // The user-action journal (missed calls) needs no right: the history and the calls record and read it.
        register(CallEvent::class.java, FeatureCondition())
        register(ContactBookActions::class.java, FeatureCondition())
        register(QrScanFeature::class.java, FeatureCondition())
        register(FeatureStatusItem::class.java, FeatureCondition())
        // The debug tools follow the user's "debug" flag, the one the user's debug settings read (model.debugSettings).
        register(DebugToolsFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("debug")))
        // No-argument conditions again, so any gating for these entries comes from outside this
        // table.
        register(SettingsMenuItem::class.java, FeatureCondition())
        register(PrivacyPolicyItem::class.java, FeatureCondition())
        register(ResetPasswordFeature::class.java, FeatureCondition())
        register(LogoutMenuItem::class.java, FeatureCondition())
        register(LicenseCheckPresenter::class.java, FeatureCondition())
        register(PttForegroundPlugin::class.java, FeatureCondition())
        register(RenraRexFeature::class.java, FeatureCondition())
        // Zones show only when the server lists some.
        register(BelveVoFeature::class.java, FeatureCondition())
        // The user's rights: traffic recording, user list, mute, multi-listening, location sharing.
        register(TrafficUsageFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("allow_tr")))
        // The three-argument string form, with invert left at its default.
        register(UserListFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("allow_u")))
        register(MuteActionProvider::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("allow_mute")))
        register(MineNixFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("a_mtlstn")))
        register(ShareLocationInteractor::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("allow_sl")))
        // FDX calls follow "ufdx", as the call types the channel list offers (CombineLatestMapper).
        register(CalroVelFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("ufdx")))
        // The lone worker list as CalriRenFeature and SensorCheckFeature; the shortcut sources as the other tiles.
        register(LwpListNavItem::class.java, FeatureCondition(0, arrayOf("allow_lwp"), arrayOf("allow_lone_worker")))
        // StatusMessageFeature and ShortcutProvider both depend only on "shtvw" in the second
        // list.
        register(StatusMessageFeature::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("shtvw")))
        register(ShortcutProvider::class.java, FeatureCondition(0, arrayOf<String>(), arrayOf("shtvw")))
        // Remote audio as remote picture (its status row adds "ambience_listening" as the picture row adds "picture_provider").
        register(RemoteAudioFeature::class.java, FeatureCondition(*arrayOf("allow_rv")))
    }
}
