package app.emergency5

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.model2.Channel2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import connection.ConnectionInfo
import app.emergency.presenter.EmergencyView

// Hands a failed subscription's error to the crash handler.
internal object SendEventErrorReporter : (Throwable?) -> Unit {
    /**
     * Throws NullPointerException if the stream signals with a null error, so the crash handler
     * never receives null.
     */
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}

/**
 * Reacts to battery events: a warning is shown only while synchronised, and an alarm may cancel
 * the emergency.
 */
class BatteryEmergencyHandler(private val owner: EmergencyManager2) : (EmergencyEventType, LwpUserProperties) -> Unit {
    override fun invoke(p1: EmergencyEventType, p2: LwpUserProperties) {
        AutoTagLogger.debug(BatteryEmergencyLog(p1, p2))
        if (p1 == EmergencyEventType.BATTERY_WARNING) {
            // Reads the channel connection state at the moment of the event; the branch is chosen
            // again for every event.
            if (owner.connectionApi.connectionState.state == ConnectionInfo.ConnectionState.Synchronised) {
                owner.mediaController?.sendEmergencyOnline(p1, p2)
            } else {
                // When not synchronised, the warning goes to the offline callback instead of the
                // media controller; a null callback drops it silently.
                owner.emergencyCallback?.emergencyOffline(p1)
            }
        } else if (p1 == EmergencyEventType.BATTERY_ALARM) {
            // An alarm cancels only when the user properties confirm a battery emergency call for
            // this type; other event types are ignored.
            if (p2.isBatteryEmergencyCall(p1)) {
                owner.cancelEmergency(p1)
            }
        }
    }

}

/**
 * Supplies the log text lazily, so the string is built only if debug logging evaluates it.
 */
internal class SendEmergencyStartLogger(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return "=>sendEmergency $type start"
    }

}

internal object TimeoutValueUpdater : (Long) -> Unit {
    /**
     * Only logs the received timeout value; it changes no state.
     */
    override fun invoke(p1: Long) {
        AutoTagLogger.debug(TimerLog(p1))
    }
}

internal object EmergencyViewRefresher : (EmergencyView) -> Unit {
    override fun invoke(p1: EmergencyView) {
        p1.onChanged()
    }
}

internal object TimeoutValueErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // A null error throws NullPointerException here rather than reaching the crash handler.
        SilentCrashHandler(p1!!)
    }
}

internal object BridgeConfigCleanLogger : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate clean bridge emergency config"
    }
}

/**
 * Ignores the connection value; the result depends only on the type captured at construction.
 */
internal class CalriRenFilter(private val type: EmergencyEventType) : (ConnectionInfo) -> Boolean {
    override fun invoke(p1: ConnectionInfo): Boolean {
        return type == EmergencyEventType.YELLOW_ALARM
    }

}

internal object SetupLogger : () -> String {
    override fun invoke(): String {
        return "setup"
    }
}

internal class ChannelConfigUpdateLogger(private val channel: Channel2) : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate updateChannel config= id=" + channel.id
    }

}

internal object NotSynchronisedFilter : (ConnectionInfo) -> Boolean {
    override fun invoke(p1: ConnectionInfo): Boolean {
        // Passes every state except Synchronised, including intermediate connecting states.
        return p1.state != ConnectionInfo.ConnectionState.Synchronised
    }
}

internal object DeferredRestartLogger : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate restart emergency if deferred TRUE"
    }
}

internal object ChannelUpdateErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        SilentCrashHandler(p1!!)
    }
}

internal class SendEmergencyTypeLogger(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return "sendEmergency type=$type"
    }

}

/**
 * Keeps only pairs whose second value is present; the first value may still be null.
 */
internal object NonNullSecondFilter : (Pair<*, *>) -> Boolean {
    override fun invoke(p1: Pair<*, *>): Boolean {
        return p1.second != null
    }
}

internal class ChannelUpdateStartLogger(
    private val userChannel: Channel2,
    private val currentChannel: Channel2,
    private val owner: EmergencyManager2
) : () -> String {
    /**
     * Identity comparison (===) checks whether the current channel is the very tempChannel
     * instance, not just an equal one.
     */
    override fun invoke(): String {
        return "=>onCurrentChannelUpdate u=" + userChannel +
                " c=" + currentChannel +
                " sameAsTemp=" + (currentChannel === owner.lastChannel) +
                " brg=" + currentChannel.bridge() +
                " brgClosed=" + currentChannel.bridgeClosed()
    }

}

internal object SendEmergencyErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // Fails with NullPointerException when given a null error.
        SilentCrashHandler(p1!!)
    }
}

internal class SendEmergencyGsmLogger(private val type: EmergencyEventType, private val isGsmCall: Boolean) : () -> String {
    override fun invoke(): String {
        return "sendEmergency type=$type isGsmCall=$isGsmCall"
    }

}

internal class ChannelUpdateLogger(private val userChannel: Channel2, private val currentChannel: Channel2) : () -> String {
    override fun invoke(): String {
        return "onCurrentChannelUpdate userChannel=$userChannel currentChannel=$currentChannel"
    }

}

internal object EmergencyViewUpdater : (EmergencyView) -> Unit {
    override fun invoke(p1: EmergencyView) {
        p1.onChanged()
    }
}

internal object StateUpdateErrorReporter : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // Fails with NullPointerException when given a null error.
        SilentCrashHandler(p1!!)
    }
}
