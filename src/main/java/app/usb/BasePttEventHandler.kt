package app.usb

import app.analytics.AutoTagLogger
import app.diagnostics.DeviceFeatures
import app.diagnostics.DeviceFeatures.Assignment
import java.util.Date

/**
 * Base handler for PTT button press/release with configurable trigger event.
 *
 * Handles state tracking and timing logic for product buttons.
 * Subclasses configure which event triggers the press action.
 *
 * @param features Current device feature mapping
 * @param triggerEvent The event that, besides PTT2_UP, can trigger the long press action
 * @param longPressMode Whether a PTT2 release without a preceding PTT2 down fires directly
 */
abstract class BasePttEventHandler(
    private val features: DeviceFeatures,
    private val triggerEvent: HardwareEvent = HardwareEvent.PTT2_DOWN,
    private val longPressMode: Boolean = false,
) : KeyEventHandler {
    /**
     * Volatile because events and resetState may run on different threads; zero means no press
     * recorded.
     */
    @Volatile
    private var pressTime: Long = 0L

    /**
     * Set by any PTT2_DOWN, including the first; channel mappings and long-press mode depend on
     * it.
     */
    @Volatile
    private var downSeen: Boolean = false

    /**
     * Latches the long-press action so repeated trigger events within one press fire it once.
     */
    @Volatile
    private var longPressFired: Boolean = false
    final override fun handleEvent(event: HardwareEvent, now: Date, action: () -> Unit) {
        // Elapsed ms since press start; meaningless while pressTime is zero, so every timed branch
        // also checks pressTime > 0.
        val diff = now.time - pressTime

        // Only when both mappings are unassigned does every event fire directly, skipping all
        // timing.
        if (features.normalMapping() == Assignment.NOT_ASSIGNED && features.urgentMapping() == Assignment.NOT_ASSIGNED) {
            // if the features map says nothing is assigned, act on the press anyway
            action()
            resetState()
            return
        }

        // Long-press mode: a PTT2 release without a preceding PTT2 down fires
        // the action directly and resets the state.
        if (longPressMode && event == HardwareEvent.PTT2_UP && !downSeen) {
            action()
            resetState()
            return
        }

        // track on PTT2 down
        if (event == HardwareEvent.PTT2_DOWN) {
            downSeen = true
        }
        AutoTagLogger.verbose {
            "handleCustomHardwareMapping normal=${features.normalMapping()} urgent=${features.urgentMapping()} action=$event delay=$diff pressed=$longPressFired"
        }
        // Record the start of a press
        if (event == HardwareEvent.PTT2_DOWN && pressTime == 0L) {
            // Only the first down sets the start; later downs fall through so a repeated trigger
            // event can fire.
            pressTime = now.time
            return
        }

        // 1. SHORT PRESS (< 2s): Only triggers on PTT2_UP
        if (features.normalMapping() == Assignment.PTT_SHORT_PRESS &&
            event == HardwareEvent.PTT2_UP &&
            pressTime > 0 &&
            diff > 0 && diff < 2000
        ) {
            // Example: down at 1000, up at 2500 gives diff 1500, a short press; diff 0 is ignored.
            features.toggleCallRequest(true)
        }

        // 2. LONG PRESS (>= 2s): Triggers on either the trigger event or PTT2_UP
        if (features.urgentMapping() == Assignment.PTT_LONG_PRESS &&
            ((event == triggerEvent) || event == HardwareEvent.PTT2_UP) &&
            pressTime > 0 &&
            diff >= 2000 &&
            !longPressFired
        ) {
            // Exactly 2000 ms already counts as long; the short branch excludes it, so one release
            // never sets both.
            features.toggleEmergencyCallRequest(true)
            longPressFired = true
        }

        // Channel button mappings trigger once PTT2 has gone down
        if (features.normalMapping() == Assignment.PTT_CHANNEL_DOWN_PRESS &&
            downSeen &&
            event == HardwareEvent.CHANNEL_DOWN
        ) {
            // Fires on every channel-down event while downSeen stays true, not only once per
            // press.
            features.toggleCallRequest(true)
        }
        if (features.urgentMapping() == Assignment.PTT_CHANNEL_UP_PRESS &&
            downSeen &&
            event == HardwareEvent.CHANNEL_UP
        ) {
            features.toggleEmergencyCallRequest(true)
        }

        // After producing the appropriate action, if the PTT2 button was released,
        // normalize our state back to an idle, not-yet-pressed state. This lets
        // each physical press start cleanly and ensures latched flags are cleared
        // once the button has been released.
        if (event == HardwareEvent.PTT2_UP && pressTime > 0) {
            // An up with no recorded start does not reset, so downSeen stays as it was.
            resetState()
        }
    }

    /**
     * Public so callers can abort a press in progress; clears all three flags together.
     */
    fun resetState() {
        pressTime = 0L
        longPressFired = false
        downSeen = false
    }
}
