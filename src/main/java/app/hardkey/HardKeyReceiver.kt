/*
 * Handles broadcast intents on Samsung devices whose model passes DeviceChecker: it records Knox
 * license status, enables hard-key routing, and turns key press and release intents into
 * push-to-talk and emergency calls on DeviceFeatures. onReceive first filters by model. A
 * license-status intent stores a per-device flag in encrypted prefs and, at most once per
 * successful attempt, asks the Knox system manager to route the keys; the companion flag
 * sHardKeySet records that attempt for every instance in the process. Dispatch then tries the
 * intent action, then a KeyEvent extra, then key code and report type extras.
 */
package app.hardkey

import app.analytics.AutoTagLogger
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.view.KeyEvent
import com.samsung.android.knox.custom.CustomDeviceManager
import com.norvivex.flex.IntentAppender
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import headset.IntentExtras
import app.secureprefs.EncryptedPrefsFactory
import app.ui.support.modelStartsWith
import java.lang.ref.WeakReference

class HardKeyReceiver(private val features: DeviceFeatures) : BaseIntentReceiver() {
    class DeviceChecker {
        /**
         * Example: "SM-G889A" matches the "SM-G889" prefix, so it counts as supported here, but
         * isActivatable rejects it.
         */
        fun isSupportedModel(): Boolean = with(Build.MODEL) { startsWith("SM-G889") || this == "SM-G715FN" || this == "SM-G715W" || this == "SM-G715U1" || this == "SM-G398FN" || this == "SM-G525F" || modelStartsWith("SM-G736") || this == "SM-G556B" || this == "SM-G766B" }

        fun isActivatable(): Boolean = Build.MODEL != "SM-G889A" && isSupportedModel()
    }

    /**
     * Held weakly so the receiver does not keep the broadcast context alive; it only feeds
     * audioManager.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Resolved once, from the context held at first access; later contexts do not change it, and a
     * null result at that moment stays cached.
     */
    private val audioManager by lazy { contextRef?.get()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }

    init {
        AutoTagLogger.debug { "init" }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Models that are not activatable, including SM-G889A, return here before any license or
        // key handling.
        if (!deviceChecker.isActivatable()) return
        contextRef = WeakReference(context)
        if (intent?.action == "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS") {
            // Missing extras become "" and -1, which store false below.
            val status = IntentExtras.getString(intent, "com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS").orEmpty()
            val errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", -1)
            val resultType = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE", -1)
            AutoTagLogger.debug { "onReceive Samsung KLM Status=$status, ErrorCode=$errorCode, ExtraResultType=$resultType" }
            // Each license-status intent overwrites the flag for this deviceId; it is true only
            // when status is exactly "success" and the error code is 0.
            context?.let { EncryptedPrefsFactory.getPrefs(it).edit().putBoolean("slk=${features.deviceId()}", status == "success" && errorCode == 0).apply() }
            // The static flag stops later license intents from repeating key routing once it has
            // succeeded.
            if (deviceChecker.isActivatable() && !sHardKeySet) {
                AutoTagLogger.debug { "setHardKey api=${Build.VERSION.SDK_INT}" }
                sHardKeySet = false
                try {
                    val systemManager = CustomDeviceManager.getInstance().systemManager
                    // Route the PTT (1015) and SOS (1079) hard keys to intents
                    systemManager.setHardKeyIntentState(1, 1015, 3, 1)
                    systemManager.setHardKeyIntentState(1, 1079, 3, 1)
                    // Reached only when both routing calls return; if either throws, the flag
                    // stays false and the next license-status intent tries again.
                    sHardKeySet = true
                } catch (e: SecurityException) {
                    AutoTagLogger.error { "setHardKey failed: ${e.message}" }
                } catch (e: RuntimeException) {
                    AutoTagLogger.error { "setHardKey runtime failed: ${e.message}" }
                }
                AutoTagLogger.debug { "setHardKey $sHardKeySet" }
            }
        }
        AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("processIntent Samsung service intent=")) }
        var handled = false
        if (!deviceChecker.isSupportedModel()) {
            AutoTagLogger.error { "Samsung Android model unsupported: actual=${Build.MODEL}" }
        } else {
            // A null intent is logged as not handled.
            if (intent != null) {
                handled = true
                when (intent.action) {
                    "com.samsung.android.knox.intent.action.PTT_PRESS" -> features.onPttDown()

                    "com.samsung.android.knox.intent.action.PTT_RELEASE" -> features.onPttUp()

                    "android.intent.action.SOS.down" -> features.toggleEmergency(true)

                    "android.intent.action.SOS.up" -> features.toggleEmergencyUp()

                    "com.samsung.android.knox.intent.action.SIDE_PRESS" -> {
                        AutoTagLogger.debug { "processIntent Samsung Side button DOWN is not mapped" }
                    }

                    "com.samsung.android.knox.intent.action.SIDE_RELEASE" -> {
                        AutoTagLogger.debug { "processIntent Samsung Side button UP is not mapped" }
                    }

                    else -> {
                        // Unmatched actions fall through to the extras-based checks below.
                        handled = false
                    }
                }
                if (!handled) {
                    // Read for any unmatched action, but the ptt/SOS branches only fire for the
                    // two critical-communication actions.
                    @Suppress("DEPRECATION") val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    if (keyEvent != null) {
                        if (intent.action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" && keyEvent.action == KeyEvent.ACTION_DOWN) {
                            features.onPttDown()
                            // Set after onPttDown, and reset below before onPttUp; with no
                            // AudioManager the parameter is skipped but PTT still fires.
                            audioManager?.setParameters("ptt_mode=1")
                            handled = true
                        } else if (intent.action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" && keyEvent.action == KeyEvent.ACTION_UP) {
                            audioManager?.setParameters("ptt_mode=0")
                            features.onPttUp()
                            handled = true
                        } else if (intent.action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" && keyEvent.action == KeyEvent.ACTION_DOWN) {
                            features.toggleEmergency(true)
                            handled = true
                        } else if (intent.action == "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" && keyEvent.action == KeyEvent.ACTION_UP) {
                            features.toggleEmergencyUp()
                            handled = true
                        }
                    }
                    // These extras are checked even when the KeyEvent branch already matched; with
                    // both extras absent they read -1 and match nothing.
                    val keyReportType = intent.getIntExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", -1)// 1: Down 2: Up
                    val keyCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KEY_CODE", -1)// 1015: PTT, 1079: SOS
                    // Example: action HARD_KEY_REPORT with KEY_CODE 1015 and KEY_REPORT_TYPE 2
                    // misses every named action and has no KeyEvent, so it reaches the PTT-up
                    // branch and handled becomes true.
                    if (keyCode == 1015 && keyReportType == 1) {
                        features.onPttDown()
                        handled = true
                    } else if (keyCode == 1015 && keyReportType == 2) {
                        features.onPttUp()
                        handled = true
                    } else if (keyCode == 1079 && keyReportType == 1) {
                        features.toggleEmergency(true)
                        handled = true
                    } else if (keyCode == 1079 && keyReportType == 2) {
                        features.toggleEmergencyUp()
                        handled = true
                    }
                }
            }
            // Logged only for supported models.
            AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("<=Samsung service handled=").append(handled).append(" intent=")) }
        }
    }

    /**
     * The whole companion list is supplied as the receiver's action filters.
     */
    override fun intentFilters(): Array<String> = INTENT_ACTIONS

    companion object {
        @JvmField
        var sHardKeySet: Boolean = false

        /**
         * One shared checker; it reads Build.MODEL on every call.
         */
        @JvmField
        val deviceChecker: DeviceChecker = DeviceChecker()

        @JvmField
        val INTENT_ACTIONS = arrayOf("com.samsung.android.knox.intent.action.LICENSE_STATUS", "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS", "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY", "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY", "com.samsung.android.knox.intent.action.HARD_KEY_PRESS", "com.samsung.android.knox.intent.action.HARD_KEY_REPORT", "com.samsung.android.knox.intent.extra.KEY_CODE", "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", "com.samsung.android.knox.intent.action.PTT_PRESS", "com.samsung.android.knox.intent.action.PTT_RELEASE", "android.intent.action.SOS.down", "android.intent.action.SOS.up", "com.samsung.android.knox.intent.action.SIDE_PRESS", "com.samsung.android.knox.intent.action.SIDE_RELEASE")

        @JvmField
        val MODELS = arrayOf("SM-G889A", "SM-G889F", "SM-G715FN", "SM-G715W", "SM-G889", "SM-G715U1", "SM-G398FN", "SM-G525F", "SM-G736B", "SM-G736", "SM-G556B", "SM-G766B")
    }
}
