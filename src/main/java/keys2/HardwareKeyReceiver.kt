/*
 * Turns hardware button broadcasts for push-to-talk, emergency, channel knobs and a soft key into
 * calls on the DeviceFeatures controller. intentFilters returns the companion's action list, which
 * is the set of actions the receiver declares. onReceive decides what each one does. Each
 * broadcast first passes the useHWIntents check. A few model-specific branches may then consume
 * the intent and return early, and the rest reach a shared action switch. Outcomes are logged with
 * whether the intent was handled, and a NullPointerException during dispatch is caught and logged
 * instead of escaping.
 */
package keys2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import app.ui.support.modelMatchesAny
import app.ui.support.modelStartsWith
import app.util.IntentUtils
import keys3.TeloTe100KeyReceiver

/**
 * Both lambdas are called on every broadcast rather than read once, so a change to the settings
 * they read applies to the next broadcast without creating a new receiver.
 */
class HardwareKeyReceiver(
    private val controller: DeviceFeatures,
    private val useHWIntents: () -> Boolean,
    private val isHWIntentSos: () -> Boolean,
) : BaseIntentReceiver() {

    companion object {

        /**
         * Evaluated once, when the companion object is first loaded, from the two model checks; it
         * is not read inside this class.
         */
        val isTeloDevice: Boolean =
            modelStartsWith("TELO_TE") || modelMatchesAny(TeloTe100KeyReceiver.deviceModels)

        /**
         * A substring test on Build.MODEL, so any model name that contains the text matches; it is
         * also fixed at class load.
         */
        val isBittiumDevice: Boolean = Build.MODEL.contains("Bittium")
        /**
         * intentFilters returns this list, so an action handled in onReceive generally also needs
         * an entry here. A new button usually needs both an entry here and a branch below.
         */
        val intentActions = listOf(
            "com.yl.ptt.keydown",
            "com.yl.ptt.keyup",

            "android.intent.action.SOFT_LEFT_BUTTON",
            "android.intent.action.ACTION_PTT_BUTTON_DOWN",
            "android.intent.action.ACTION_PTT_BUTTON_UP",

            "com.dfl.f034.pttdown",
            "com.dfl.f034.pttup",

            "com.cei.PTTKEY_HELD",
            "com.cei.PTTKEY_RELEASED",

            "android.intent.ACTION_PTT_KEY",
            "com.kyocera.android.intent.action.PTT_BUTTON",
            "com.kyocera.intent.action.PTT_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
            "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT",
            "com.kyocera.intent.action.SOS_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY",

            "android.intent.action.HK1.down",
            "android.intent.action.HK1.up",
            "android.intent.action.HK2.down",
            "android.intent.action.HK2.up",
            "com.runbo.sos.key.down",
            "com.runbo.ptt.key.down",
            "com.runbo.ptt.key.up",
            "com.runbo.knobkey.channel",
            "com.runbo.knobkey.channel2",

            "android.intent.action.ZED_PRESS",
            "android.intent.action.RELEASE_PTT",

            "com.elektrobit.pttbutton.PTTBUTTON_DOWN",
            "com.elektrobit.pttbutton.PTTBUTTON_UP",
            "com.bittium.emergencybutton.EMERGENCY_DOWN",

            "com.kodiak.intent.action.PTT_Button",
            "com.daehap.intent.action.PTT_BUTTON",
            "com.kodiak.intent.action.PTT_BUTTON",

            "android.intent.action.PHONE_DC_KEY",

            "com.kyocera.android.intent.action.PHONE_PTT_KEY",

            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",

            // E880, E980
            "android.intent.action.call.up",
            "android.intent.action.call.down",
            "android.intent.action.call.up",
            "com.zello.ptt.down",
            "com.zello.ptt.up",
            "android.intent.LAUNCH_PRIVILEGED_APP",
            "android.intent.action.knob.right",
            "android.intent.action.knob.left",

            // S700
            "android.intent.action.pttUp.down",
            "android.intent.action.pttDown.down",
            "android.intent.action.BSOS.down",
            "android.intent.action.BSOS.up",

            "com.symbol.button.R1",

            "com.android.ptt.down",
            "com.android.ptt.up",

            "android.intent.action.SWPOC.down",

            "com.android.SOS_KEY_DOWN",
            "com.android.PTT_KEY_DOWN",
            "com.android.PTT_KEY_UP",

            "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN",
            "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP",

            "df.F2.keydown",
            "df.F2.keyup",

            "com.android.extKey.two.longpres"
        )
    }

    init {
        AutoTagLogger.debug { "=>WiredHeadsetReceiver $this ${useHWIntents()}" }
    }

    /**
     * Builds a new array from intentActions on every call.
     */
    override fun intentFilters(): Array<String> = intentActions.toTypedArray()

    /**
     * Order matters because the same action string can mean different things per model. For
     * example, BSOS.down on the two-model branch calls toggleEmergency(true) and returns at once.
     * An action that branch does not list sets isHandled back to false and continues to the later
     * checks.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive hw=${useHWIntents()} intent=$intent" }

        // Runs before any model check, so while hardware intents are disabled no controller method
        // runs for any action.
        if (!useHWIntents()) {
            AutoTagLogger.debug { "onReceive skip" }
            return
        }

        // Only NullPointerException is caught; any other exception thrown by the controller
        // propagates out of onReceive.
        try {
            // Records whether the current branch consumed the intent. Each model branch uses it to
            // decide whether to return early, and the final log reports it.
            var isHandled = false
            val deviceModel = Build.MODEL
            // Exact string match only, so a model name with any other suffix skips this branch.
            val deviceModelsSet = arrayOf("S700A", "S700B")
            if (deviceModelsSet.contains(deviceModel)) {
                isHandled = true
                // Emergency is split by edge here: BSOS.down starts it with toggleEmergency(true),
                // and BSOS.up calls toggleEmergencyUp.
                when (intent?.action) {
                    "android.intent.action.pttUp.down" -> controller.onChannelUp()

                    "android.intent.action.pttDown.down" -> controller.onChannelDown()

                    "android.intent.action.BSOS.up" -> {
                        controller.toggleEmergencyUp()
                    }

                    "android.intent.action.BSOS.down" -> {
                        controller.toggleEmergency(true)
                    }

                    "com.zello.ptt.up" -> {
                        controller.onPttUp()
                    }

                    "com.zello.ptt.down" -> {
                        controller.onPttDown()
                    }

                    "android.intent.action.SWPOC.down" -> {
                        Logger2.debug("a", "=onReceive S700_POC_DOWN: " + IntentUtils.intentToString(intent))
                        // On these models this key opens the main screen instead of driving PTT or
                        // emergency.
                        controller.openMainScreen()
                    }

                    else -> {
                        // Unlisted actions are not dropped; they go on to the checks that follow.
                        isHandled = false
                    }
                }
                // Returning here skips the final log line of the shared switch.
                if (isHandled) {
                    return
                }
            }
            if (deviceModel == "R881b") {
                when (intent?.action) {
                    "android.intent.action.SOS.down" -> {
                        // The SOS key starts an emergency only when isHWIntentSos allows it. It is
                        // marked handled either way, so with that setting off the key is swallowed
                        // instead of reaching the shared SOS.down case.
                        if (isHWIntentSos()) {
                            controller.toggleEmergency(true)
                            stopEmergency()
                        }
                        isHandled = true
                    }

                    else -> isHandled = false
                }
                // Logged whether or not the intent was consumed, before deciding to return.
                Logger2.debug("a", "<=onReceive isHandled=$isHandled ${IntentUtils.intentToString(intent)}")
                if (isHandled) {
                    return
                }
            }

            // On these two models the call key's down and up broadcasts are only logged. onReceive
            // returns before the shared switch, which would otherwise map them to PTT down and up.
            if (deviceModel in arrayOf("E880", "E980") &&
                intent?.action in listOf("android.intent.action.call.down", "android.intent.action.call.up")) {
                Logger2.debug("a", "<=onReceive isHandled=true ${IntentUtils.intentToString(intent)}eTera Model:" + deviceModel + " Manufacturer:" + Build.MANUFACTURER)
                return
            }

            // Starts as handled. Only the else branch, the soft-key case and an unforced SOS
            // release set it back to false.
            isHandled = true
            when (intent?.action) {
                "android.intent.action.call.up" -> {
                    controller.onPttUp()
                }

                "com.cei.PTTKEY_RELEASED" -> {
                    controller.onPttUp()
                }

                "android.intent.action.ACTION_PTT_BUTTON_UP" -> {
                    controller.onPttUp()
                }

                "com.yl.ptt.keyup" -> {
                    controller.onPttUp()
                }

                "com.runbo.ptt.key.up" -> {
                    controller.onPttUp()
                }

                "com.runbo.sos.key.down" -> {
                    controller.toggleEmergency(true)
                }

                "com.dfl.f034.pttup" -> {
                    controller.onPttUp()
                }

                "com.elektrobit.pttbutton.PTTBUTTON_UP" -> {
                    controller.onPttUp()
                }

                "com.android.ptt.up" -> {
                    controller.onPttUp()
                }

                "df.F2.keyup" -> {
                    controller.onPttUp()
                }

                "android.intent.action.HK1.up",
                "android.intent.action.HK2.up",
                "com.lorrenia.hy.ptt.up" -> {
                    controller.onPttUp()
                }

                "com.android.PTT_KEY_UP"-> {
                    controller.onPttUp()
                }

                "com.android.extKey.two.longpres" -> controller.toggleEmergency(true)

                "com.symbol.button.R1" -> controller.toggleEmergency(false)

                "com.android.ptt.down",
                "com.zello.ptt.down",
                "com.lorrenia.hy.ptt.down",
                "df.F2.keydown",
                "com.android.PTT_KEY_DOWN",
                "android.intent.action.call.down",
                "com.runbo.ptt.key.down",
                "com.cei.PTTKEY_HELD",
                "com.yl.ptt.keydown" -> {
                    // These press actions all map to onPttDown. Their matching release actions are
                    // spread over the separate up cases above.
                    controller.onPttDown()
                }

                "android.intent.LAUNCH_PRIVILEGED_APP" -> {

                    controller.toggleEmergency(true)
                }

                "com.android.SOS_KEY_DOWN",
                "com.bittium.emergencybutton.EMERGENCY_DOWN",
                "android.intent.action.PHONE_SPEAKER_KEY",
                "android.intent.action.SOS.down" -> {
                    controller.toggleEmergency(true)
                }

                "android.intent.action.SOFT_LEFT_BUTTON" -> {
                    // The soft key is forwarded with the fixed value 3, but it is still logged as
                    // not handled.
                    controller.handleSoftKey(3)
                    // reported as not handled
                    isHandled = false
                }

                "android.intent.action.knob.left" -> {
                    // Knob left maps to channel up and knob right to channel down.
                    controller.onChannelUp()
                }

                "android.intent.action.knob.right" -> {
                    controller.onChannelDown()
                }

                "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP" -> {
                    controller.onPttUp()
                }

                "android.intent.action.ZED_PRESS" -> {
                    controller.onPttDown()
                }

                "android.intent.action.RELEASE_PTT" -> {
                    controller.onPttUp()
                }

                "android.intent.ACTION_PTT_KEY" -> {
                    // One action carries both edges: the string extra "down" presses and "up"
                    // releases, and a missing or other value makes no call.
                    val action = intent.getStringExtra("action")
                    if ("down" == action) {
                        controller.onPttDown()
                    } else if ("up" == action) {
                        controller.onPttUp()
                    }
                }

                "com.kyocera.android.intent.action.PHONE_SPEAKER_KEY" -> {
                    controller.toggleEmergency(true)
                }

                "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> {
                    // Acts only when the manufacturer name contains the checked text, compared
                    // case-insensitively. On other devices the action makes no call but is still
                    // logged as handled.
                    val manufacturer = Build.MANUFACTURER
                    if (manufacturer.contains("Kyocera", ignoreCase = true)) {
                        // A missing extra gives null, and the null-safe comparisons below then
                        // match neither edge, so no call is made.
                        val event: KeyEvent? = intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                        Logger2.debug("a", "Kyocera received SOS key, action: ${intent.action}, keyEvent: $event")

                        if (event?.action == KeyEvent.ACTION_DOWN) {
                            Logger2.debug("a", "Kyocera received SOS key with action == KeyEvent.ACTION_DOWN. Starting emergency")
                            controller.toggleEmergency(true)
                        }

                        if (event?.action == KeyEvent.ACTION_UP) {
                            Logger2.debug("a", "Kyocera received SOS key with action == KeyEvent.ACTION_UP. Starting emergency")
                            controller.toggleEmergencyUp()
                        }
                    }
                }

                "com.kyocera.android.intent.action.PTT_BUTTON",
                "com.kyocera.intent.action.PTT_BUTTON",
                "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
                "com.kodiak.intent.action.PTT_Button",
                "com.kodiak.intent.action.PTT_BUTTON",
                "com.daehap.intent.action.PTT_BUTTON" -> {
                    // Press and release share these actions, and the KeyEvent's action picks PTT
                    // down or up. A missing event or any other key action, such as
                    // ACTION_MULTIPLE, does nothing.
                    val event: KeyEvent? = intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    if (event != null) {
                        when (event.action) {
                            KeyEvent.ACTION_DOWN -> controller.onPttDown()
                            KeyEvent.ACTION_UP -> controller.onPttUp()
                        }
                    }
                }

                "com.kyocera.intent.action.SOS_BUTTON",
                "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT" -> {
                    // Same edge split as the SOS branch above, without the manufacturer check:
                    // down starts the emergency and up calls toggleEmergencyUp.
                    val event: KeyEvent? = intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    Logger2.debug("a", "Received SOS key, action: ${intent.action}, keyEvent: $event")
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        controller.toggleEmergency(true)
                    }
                    if (event?.action == KeyEvent.ACTION_UP) {
                        controller.toggleEmergencyUp()
                    }
                }

                "com.kyocera.android.intent.action.PHONE_PTT_KEY",
                "android.intent.action.PHONE_DC_KEY" -> {
                    // Same KeyEvent-driven pattern as the grouped PTT actions above.
                    val event: KeyEvent? = intent.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    if (event != null) {
                        when (event.action) {
                            KeyEvent.ACTION_DOWN -> controller.onPttDown()
                            KeyEvent.ACTION_UP -> controller.onPttUp()
                        }
                    }
                }

                "android.intent.action.HK1.down",
                "android.intent.action.HK2.down"-> {
                    controller.onPttDown()
                }

                "android.intent.action.SOS.up" -> {
                    // only a forced release is handled
                    if (!intent.hasExtra("force") || !intent.getBooleanExtra("force", false)) {
                        // For example, SOS.up with force=false or with no extra logs
                        // isHandled=false, and only force=true calls stopEmergency.
                        isHandled = false
                    } else {
                        controller.stopEmergency()
                    }
                }

                "com.runbo.knobkey.channel",
                "com.runbo.knobkey.channel2" -> {
                    // A missing channel extra becomes -1, and that value is passed to
                    // changeChannelTo unchanged.
                    val channel = intent.getIntExtra("channel", -1)
                    Logger2.debug("a", "onReceive Rumbo ${intent.action} $channel")
                    controller.changeChannelTo(channel)
                }

                "com.dfl.f034.pttdown",
                "android.intent.action.ACTION_PTT_BUTTON_DOWN",
                "com.elektrobit.pttbutton.PTTBUTTON_DOWN" -> {
                    controller.onPttDown()
                }

                "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN" -> {
                    controller.onPttDown()
                }

                else -> {
                    isHandled =false
                }
            }
            // Reached only by intents that got past every model branch, and it logs the model and
            // manufacturer too.
            Logger2.debug("a", "<=onReceive isHandled=$isHandled ${IntentUtils.intentToString(intent)} Model:" + deviceModel + " Manufacturer:" + Build.MANUFACTURER)
        } catch (e: NullPointerException) {
            Logger2.debug("a", "error receive ${e.message}")
        }
    }
    /**
     * Public wrapper over the controller's stopEmergency. The single-model SOS branch calls it
     * right after starting an emergency.
     */
    fun stopEmergency() {
        controller.stopEmergency()
    }
}
