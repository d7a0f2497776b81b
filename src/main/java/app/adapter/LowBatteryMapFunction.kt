/*
 * Bundles several one-method callbacks into one class, so a single small object can serve RxJava,
 * Play services Task, Sentry scope and navigation call sites. Each callback casts owner to the
 * type its code expects. Only the one-argument accept and apply switch on kind; the other
 * callbacks ignore it and assume a fixed owner type.
 */
package app.adapter

import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.beacon10.BeaconSource
import app.beacon10.CacheState
import app.connection2.ReconnectLoop
import app.context.NavAction
import app.detection.EmergencyListener
import app.di.ConnectionOptions
import app.dispatch2.GatewayRepository
import app.lwp.SensorState
import ui.sensorcheck.SensorCheckFeature
import app.messagelist.ViewAttachmentLog
import app.ui.messages.TextMessage
import app.util.FileUtils
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.app.Preferences
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.Scope
import java.util.concurrent.CountDownLatch
import kotlin.Triple
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** Shared callback implementation; [kind] selects the behaviour and how [owner] is used. */
class LowBatteryMapFunction(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : Function<Any?, Any?>, Continuation<Any?, Any?>, Consumer<Any?>, NavAction,
    BiFunction<Any?, Any?, Any?>, Scope.IWithPropagationContext {
    /**
     * Only kinds 1, 2 and 4 have their own branch; kinds 0, 3 and 5 upward all report a FALL
     * emergency to the owner and ignore the emitted value.
     */
    override fun accept(state: Any?) {
        when (kind) {
            1 -> (owner as BeaconSource).cacheState = state as CacheState
            2 -> {
                val preferences = owner as Preferences
                val statusRequest = state as Triple<*, *, *>
                // Only the third element of the triple matters: "1" turns the logout lock on, "0"
                // turns it off, and any other string leaves the stored preference as it was.
                if ((statusRequest.third as String).equals("1")) {
                    preferences.applyLogoutLock(true)
                }
                if ((statusRequest.third as String).equals("0")) {
                    preferences.applyLogoutLock(false)
                }
            }
            4 -> {
                val featureContainer = owner as SensorCheckFeature
                val sensorState = state as SensorState
                Logger2.debug("c", "enable lwp state=$sensorState")
                // The notifier is shown for every state except ACTIVE, DISABLED and
                // DISABLED_BY_CHARGING, which dismiss it; primaryNotifier must already be set or
                // the !! throws.
                if (sensorState != SensorState.ACTIVE && sensorState != SensorState.DISABLED && sensorState != SensorState.DISABLED_BY_CHARGING) {
                    featureContainer.primaryNotifier!!.show()
                } else {
                    featureContainer.primaryNotifier!!.dismiss()
                }
            }
            else -> (owner as EmergencyListener).onEmergencyEvent(EmergencyEventType.FALL)
        }
    }

    override fun apply(next: Any?): Any? {
        when (kind) {
            0 -> return (owner as (Any?) -> Any?)(next)
            1 -> return (owner as (Any?) -> Any?)(next)
            2 -> return (owner as (Any?) -> Any?)(next)
            3 -> return (owner as (Any?) -> Any?)(next)
            4 -> return (owner as (Any?) -> Any?)(next)
            5 -> return (owner as (Any?) -> Any?)(next)
            6 -> return (owner as (Any?) -> Any?)(next)
            7 -> return (owner as (Any?) -> Any?)(next)
            8 -> return (owner as (Any?) -> Any?)(next)
            9 -> return (owner as (Any?) -> Any?)(next)
            10 -> return (owner as (Any?) -> Any?)(next)
            11 -> return (owner as (Any?) -> Any?)(next)
            12 -> return (owner as (Any?) -> Any?)(next)
            13 -> return (owner as (Any?) -> Any?)(next)
            14 -> return (owner as (Any?) -> Any?)(next)
            15 -> return (owner as (Any?) -> Any?)(next)
            16 -> return (owner as (Any?) -> Any?)(next)
            17 -> return (owner as (Any?) -> Any?)(next)
            18 -> return (owner as (Any?) -> Any?)(next)
            19 -> return (owner as (Any?) -> Any?)(next)
            else -> {
                // Every kind from 20 up activates with the token string; when the repository has
                // no lwpApi the result is null.
                val repository = owner as GatewayRepository
                val token = next as String
                val lwpApi = repository.lwpApi
                return lwpApi?.activate(token)
            }
        }
    }

    override fun perform(context: Context?) {
        val message = owner as TextMessage
        // The view is logged before context is checked, so a null context still records the log
        // entry and then throws at the next line.
        AutoTagLogger.log(ViewAttachmentLog(message))
        context!!
        val fileName = message.fileName!!
        val file = FileUtils.getDownloadFile(context, fileName)
        // When no download file is found for the message's name, nothing opens and no error is
        // raised.
        if (file != null) {
            FileUtils.openFile(context, file, message.mimeType)
        }
    }

    /**
     * t is parsed as an int, and s is parsed as a long and multiplied by 1000, so "30" becomes
     * 30000; non-numeric text throws NumberFormatException. The reconnect loop's current timeouts
     * are the base passed to copyWithDefaults.
     */
    override fun apply(t: Any?, s: Any?): Any? {
        return ConnectionOptions.copyWithDefaults(
            (owner as ReconnectLoop).timeouts,
            0L,
            0L,
            0L,
            Integer.parseInt(t as String),
            java.lang.Long.parseLong(s as String) * 1000,
            0,
            159
        )
    }

    /**
     * The incoming context is ignored, and a fresh PropagationContext is set on the scope each time.
     */
    override fun accept(event: PropagationContext) {
        (owner as IScope).setPropagationContext(PropagationContext())
    }

    override fun then(task: Task<Any?>): Any? {
        (owner as CountDownLatch).countDown()
        // The latch is counted down once for each completed task whatever its outcome, and the
        // continuation itself yields null.
        return null
    }
}
