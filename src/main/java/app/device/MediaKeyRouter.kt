/*
 * Routes activity lifecycle calls and hardware key events to a list of key handlers. That list is
 * loaded once from a HandlerProvider and shared through the companion object by every instance.
 * register must run first: it fills the shared list, registers each handler with the context, and
 * creates the headset receiver used for KEYCODE_HEADSETHOOK. Each key event passes through a fixed
 * chain: the enabled check, the headset receiver, a broadcast fallback on older platforms, and
 * finally the shared handlers. The chain stops at the first step that consumes the event. Listed
 * models and Telo or Bittium devices skip the handlers.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.diagnostics.DeviceFeatures
import app.mediabutton.RsmMediaButtonReceiver
import keys2.HardwareKeyReceiver

/**
 * Forwards lifecycle calls and hardware key events to the shared handlers
 * supplied by [HandlerProvider], with a headset-hook shortcut through
 * [RsmMediaButtonReceiver].
 */
class MediaKeyRouter(
    private val handlerProvider: HandlerProvider,
    private val settings: DeviceFeatures,
    private val sendSecureBroadcast: (Intent) -> Unit,
    private val isEnabled: () -> Boolean,
    private val isReady: () -> Boolean,
) : app.device.HardwareKeyReceiver {

    /**
     * This stays null until register runs. While it is null, the headset-hook checks compare null
     * with true and fall through to the later steps.
     */
    private var headsetRouter: RsmMediaButtonReceiver? = null

    override fun register(ctx: Context) {
        AutoTagLogger.debug(CreateLogMessage)
        // This is double-checked locking. The volatile read skips the lock once the list is
        // loaded, and the second check inside the lock keeps concurrent first registrations from
        // both calling getHandlers. The list is assigned only here, so a later instance's provider
        // is never consulted.
        if (cachedHandlers == null) {
            synchronized(lock) {
                if (cachedHandlers == null) {
                    cachedHandlers = this.handlerProvider.getHandlers()
                }
            }
        }
        // Every register call registers each shared handler with ctx, including handlers another
        // instance has already registered.
        cachedHandlers?.forEach { it.register(ctx) }
        // Each register call replaces the receiver with a new one built from the current settings
        // and readiness check.
        headsetRouter = RsmMediaButtonReceiver(settings, isReady)
    }

    override fun unregister() {
        // Unlike register, this is gated: when routing is disabled, or on a Telo or Bittium
        // device, the handlers stay registered.
        if (isEnabled() && !HardwareKeyReceiver.isTeloDevice && !HardwareKeyReceiver.isBittiumDevice) {
            AutoTagLogger.debug(ResumeMessage)
            cachedHandlers?.forEach { it.unregister() }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug { "onKeyDown keycode=$keyCode event=$event" }

        // When routing is disabled, the method returns false before any receiver, broadcast, or
        // handler sees the event.
        if (!isEnabled()) {
            AutoTagLogger.debug(KeyDownSkipHwMessage)
            return false
        }

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            val mediaIntent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
                putExtra(Intent.EXTRA_KEY_EVENT, event)
            }
            // A copy of the media intent is passed. A missing receiver or a false result leaves
            // forwarded false, so the headset hook continues to the steps below.
            val forwarded = headsetRouter?.handleIntentForResult(Intent(mediaIntent)) == true
            if (forwarded) {
                AutoTagLogger.debug(KeyDownRsmMessage)
                return true
            }
        }

        // Older platforms: wired headset keys are rebroadcast as media button intents
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            AutoTagLogger.debug { "onKeyDown wiredHeadset keycode=$keyCode event=$event" }
            // On API 21 and below, these three keys are always consumed here, so they never reach
            // the shared handlers. For example, KEYCODE_BUTTON_2 on API 19 is broadcast and the
            // method returns true.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_BUTTON_2 ||
                keyCode == KeyEvent.KEYCODE_BUTTON_3
            ) {
                val mediaIntent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
                    putExtra(Intent.EXTRA_KEY_EVENT, event)
                }
                sendSecureBroadcast(mediaIntent)
                return true
            }
        }

        // The handlers are skipped when Build.MODEL exactly matches a listed name (a
        // case-sensitive set lookup) or keys2.HardwareKeyReceiver flags a Telo or Bittium device.
        // For example, model "S900" logs the skip and returns false.
        if (Build.MODEL !in KNOWN_HARDWARE_MODELS && !HardwareKeyReceiver.isTeloDevice && !HardwareKeyReceiver.isBittiumDevice) {
            cachedHandlers?.forEach { handler ->
                if (handler.onKeyDown(keyCode, event)) {
                    // Handlers are asked in list order. The first one returning true ends the
                    // method through a non-local return from forEach, so later handlers never see
                    // the event.
                    return true
                }
            }
        }

        AutoTagLogger.debug(KeyDownSkipMessage)
        return false
    }

    /**
     * This follows the same chain as onKeyDown but has no older-platform broadcast step. On API 21
     * and below, BUTTON_2 and BUTTON_3 key-ups therefore still reach the handlers, while their
     * key-downs do not.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!isEnabled()) {
            AutoTagLogger.debug(KeyUpSkipHwMessage)
            return false
        }

        AutoTagLogger.debug { "onKeyUp $keyCode, $event" }

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            val mediaIntent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
                putExtra(Intent.EXTRA_KEY_EVENT, event)
            }
            val forwarded = headsetRouter?.handleIntentForResult(Intent(mediaIntent)) == true
            if (forwarded) {
                AutoTagLogger.debug(KeyUpRsmMessage)
                return true
            }
        }

        if (Build.MODEL !in KNOWN_HARDWARE_MODELS && !HardwareKeyReceiver.isTeloDevice && !HardwareKeyReceiver.isBittiumDevice) {
            cachedHandlers?.forEach { controller ->
                if (controller.onKeyUp(keyCode, event)) {
                    return true
                }
            }
        }

        AutoTagLogger.debug(KeyUpSkipMessage)
        return false
    }

    override fun onPause() {
        // This uses the same gate as unregister: handlers are paused only when routing is enabled
        // and the device is not Telo or Bittium.
        if (isEnabled() && !HardwareKeyReceiver.isTeloDevice && !HardwareKeyReceiver.isBittiumDevice) {
            AutoTagLogger.debug(PauseMessage)
            cachedHandlers?.forEach { it.onPause() }
        }
    }

    /**
     * Holding this state in the companion gives every MediaKeyRouter instance one shared handler
     * list and one lock.
     */
    private companion object {
        // Models whose keys are not passed on to the handlers
        val KNOWN_HARDWARE_MODELS = setOf(
            "S700A",
            "S700B",
            "S900",
            "S900_Plus",
            "S900Plus",
            "S900A",
            "S900A_Plus",
            "S900B",
            "S900B_Plus",
        )

        /**
         * Message supplier logged by unregister.
         */
        private object ResumeMessage : () -> String {
            override fun invoke(): String = "onResume"
        }

        private object PauseMessage : () -> String {
            override fun invoke(): String = "onPause"
        }

        private object CreateLogMessage : () -> String {
            override fun invoke(): String = "onCreate"
        }

        private object KeyDownSkipHwMessage : () -> String {
            override fun invoke(): String = "onKeyDown skip hw"
        }

        private object KeyDownSkipMessage : () -> String {
            override fun invoke(): String = "onKeyDown skip"
        }

        // Handlers shared by all instances, loaded once on first register
        @Volatile
        private var cachedHandlers: List<app.device.HardwareKeyReceiver>? = null
        /**
         * This is a private marker instance used only as the monitor while cachedHandlers is
         * loaded.
         */
        private val lock = Lock()

        object KeyDownRsmMessage : () -> String {
            override fun invoke(): String = "onKeyDown rsmLogic true"
        }

        object KeyUpSkipHwMessage : () -> String {
            override fun invoke(): String = "onKeyUp skip hw"
        }

        object KeyUpSkipMessage : () -> String {
            override fun invoke(): String = "onKeyUp skip"
        }

        object KeyUpRsmMessage : () -> String {
            override fun invoke(): String = "onKeyUp rsmLogic true"
        }

        private class Lock
    }
}
