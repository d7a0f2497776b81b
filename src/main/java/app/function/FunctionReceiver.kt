/*
 * Broadcast receiver that turns function intents into DeviceFeatures operations and answers each
 * with a result broadcast carrying the original action and a success flag. onReceive looks the
 * action up in functionMap, disposes any job still held for that kind, builds a Completable and
 * subscribes it on the io scheduler. Completion runs DispatchTask with kind 0, which calls
 * sendResult with true, and an error calls sendResult with false. activeJobs lives in the
 * companion, so every instance shares it, and it holds at most one job per kind.
 */
package app.function

import android.content.Context
import android.content.Intent
import app.analytics.logDebug
import app.analytics.logError
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.function.FunctionKind.*
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletableFromAction

class FunctionReceiver(
    val features: DeviceFeatures,
): BaseIntentReceiver() {

    private val resultStore: SchedulerProvider = DefaultSchedulers()

    /**
     * Broadcasts the result through features; for example, a completed third action yields
     * result_action set to that action string and result_bool true.
     */
    fun sendResult(action: String, ok: Boolean) {
        Intent("Sepura.norvivex.function.res").let { intent ->
            intent.putExtra("result_action", action)
            intent.putExtra("result_bool", ok)
            logDebug { "sendResponse $intent" }
            features.sendBroadcast(intent)
        }
    }

    /**
     * Twenty actions are registered but functionMap maps only the first eight, so actions 9 to 20
     * reach onReceive and are answered with false.
     */
    override fun intentFilters(): Array<String> {
        return arrayOf(
                "Sepura.norvivex.function.1",
                "Sepura.norvivex.function.2",
                "Sepura.norvivex.function.3",
                "Sepura.norvivex.function.4",
                "Sepura.norvivex.function.5",
                "Sepura.norvivex.function.6",
                "Sepura.norvivex.function.7",
                "Sepura.norvivex.function.8",
                "Sepura.norvivex.function.9",
                "Sepura.norvivex.function.10",
                "Sepura.norvivex.function.11",
                "Sepura.norvivex.function.12",
                "Sepura.norvivex.function.13",
                "Sepura.norvivex.function.14",
                "Sepura.norvivex.function.15",
                "Sepura.norvivex.function.16",
                "Sepura.norvivex.function.17",
                "Sepura.norvivex.function.18",
                "Sepura.norvivex.function.19",
                "Sepura.norvivex.function.20")

    }

    override fun onReceive(context: Context, intent: Intent?) {
        logDebug { "onReceive $intent" }
        if (intent == null) {
            return
        }
        // A null action returns without any result broadcast, unlike an unmapped one.
        val action = intent.action ?: return
        val functionAction = functionMap[intent.action] ?: run {
            logError { "onReceive no mapped action for intent $intent" }

            sendResult(action, false)
            return
        }

        // Disposing the earlier job of the same kind stops it before completion or error, so that
        // earlier request gets no result broadcast.
        activeJobs[functionAction]?.dispose()
        // The when has no else, so a new FunctionKind value needs a branch here before this
        // compiles; the start and cancel calls for each mode pass the same argument pair.
        val observable: Completable = when (functionAction) {
            CallRequestHighStart -> {
                logDebug { "onReceive $functionAction" }
                features.startCallRequest(0, 1)
            }
            CallRequestHighCancel -> {
                logDebug { "onReceive $functionAction" }
                features.cancelCallRequest(0, 1)
            }
            CallRequestNormalStart -> {
                logDebug { "onReceive $functionAction" }
                features.startCallRequest(0, 0)
            }
            CallRequestNormalCancel -> {
                logDebug { "onReceive $functionAction" }
                features.cancelCallRequest(0, 0)
            }
            FirstToAnswerStart -> {
                logDebug { "onReceive $functionAction" }
                features.startCallRequest(1, 0)
            }
            FirstToAnswerCancel -> {
                logDebug { "onReceive $functionAction" }
                features.cancelCallRequest(1, 0)
            }
            CallAccept -> {
                logDebug { "onReceive $functionAction" }
                CompletableFromAction(ResumeTask(this))
            }
            CallDeny -> {
                logDebug { "onReceive $functionAction" }
                CompletableFromAction(RefreshTask(this))
            }
        }
        val job = observable
            .doOnComplete(DispatchTask(this, action, 0))
            .doOnError { sendResult(action, false) }
            .subscribeOn(resultStore.io2())
            .observeOn(resultStore.io2())
            .subscribe()

        // Entries are replaced and never removed, so a finished job stays in the map until the
        // next intent of its kind disposes it.
        activeJobs[functionAction] = job
    }

    companion object {

        internal val functionMap = mapOf(
                "Sepura.norvivex.function.1" to CallRequestHighStart,
                "Sepura.norvivex.function.2" to CallRequestHighCancel,
                "Sepura.norvivex.function.3" to CallRequestNormalStart,
                "Sepura.norvivex.function.4" to CallRequestNormalCancel,
                "Sepura.norvivex.function.5" to FirstToAnswerStart,
                "Sepura.norvivex.function.6" to FirstToAnswerCancel,
                "Sepura.norvivex.function.7" to CallAccept,
                "Sepura.norvivex.function.8" to CallDeny)

        private val activeJobs: MutableMap<FunctionKind, Disposable?> = mutableMapOf()
    }
}
