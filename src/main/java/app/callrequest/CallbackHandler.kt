/*
 * Bundles several unrelated RxJava and app callbacks into one class. The integer type picks what
 * accept and apply do and fixes what target must be, while test and perform read only target. Each
 * branch casts target, and often the input, to the type it needs, so a mismatch shows up as a cast
 * failure when the callback fires, not at construction.
 */
package app.callrequest

import reactive.CalriRenScreen
import android.content.Context
import android.content.Intent
import android.util.Pair
import app.context.NavAction
import app.context.FeatureHelper2
import app.ui.support.sendSecureBroadcast
import callinfo.CallInfo.CallRequestEvent
import app.covert.ui.IntentLogger
import app.call.BrideVelFeature
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.dispatch2.GatewayRepository
import app.chat2.StateChangeHandler
import io.sentry.hints.Flushable
import io.sentry.SentryLevel
import logging.AppLog
import app.logout.LogoutMenuItem
import reporting.CallbackTimer
import app.remote.ServiceStatusObserver

/**
 * Shared callback wrapper; [type] selects the behaviour and the meaning of [target].
 */
@Suppress("UNCHECKED_CAST")
class CallbackHandler(val target: Any?, val type: Int) :
    Function<Any?, Any?>, NavAction, Consumer<Any>, Predicate<Pair<*, *>>,
    io.sentry.util.HintUtils.SentryConsumer<Any> {

    override fun accept(input: Any) {
        // Only types 1 and 2 have their own branches here; every other type, including 0, lands in
        // the timer branch below.
        when (type) {
            1 -> {
                val screen = target as CalriRenScreen
                // The safe call skips the back press when the screen has no activity.
                screen.activity?.onBackPressed()
            }
            2 -> {
                val observer = target as ServiceStatusObserver
                val event = input as CallRequestEvent?
                val intent = Intent()
                intent.action = "com.norvivex.api.call"
                // ENDED logs the intent and broadcasts call=false straight away. Any other event,
                // including a null one, sets call=true and hands the intent to a
                // StateChangeHandler run through the BrideVelFeature helper instead of
                // broadcasting here.
                if (event == CallRequestEvent.ENDED) {
                    intent.putExtra("call", false)
                    IntentLogger.logIntent(intent, StringBuilder().append("sendBroadcast "), "ServiceStatusObserver")
                    observer.context.sendSecureBroadcast(intent)
                } else {
                    intent.putExtra("call", true)
                    FeatureHelper2(BrideVelFeature::class.java)
                        .useEnabledFeature(StateChangeHandler(observer, intent, 2))
                }
            }
            else -> {
                val timer = target as CallbackTimer
                val hint = input as Flushable
                // A false result from waitFlush is only logged as a warning, and the callback does
                // not retry.
                if (!hint.waitFlush()) {
                    timer.logger.log(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
                }
            }
        }
    }

    override fun apply(input: Any?): Any? {
        // Types 0 through 16 all invoke target as a one-argument function on the input; only types
        // outside that range use the gateway branch.
        when (type) {
            0 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            1 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            2 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            3 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            4 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            5 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            6 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            7 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            8 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            9 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            10 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            11 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            12 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            13 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            14 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            15 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            16 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            else -> {
                // Example: type 17 or -1 reaches here, so target must be a GatewayRepository and
                // input a String name.
                val repository = target as GatewayRepository
                val name = input as String
                AppLog.log(GatewayRepository.RequestMessage)
                val api = repository.requestApi
                // The request also carries the repository user's id and server id. If requestApi
                // is null, the safe call makes apply return null rather than an Observable.
                return api?.request(name, repository.user.id, repository.user.serverId)
            }
        }
    }

    /**
     * This ignores type and passes only pairs whose first element equals the target string; a
     * first element that is null or not a String makes the cast throw.
     */
    override fun test(input: Pair<*, *>): Boolean {
        val key = target as String
        return (input.first as String) == key
    }

    /**
     * This ignores type and context, and logs out through the target menu item; it does nothing
     * when that item has no logout handler.
     */
    override fun perform(context: Context?) {
        val menuItem = target as LogoutMenuItem
        menuItem.logoutHandler?.logout()
    }
}
