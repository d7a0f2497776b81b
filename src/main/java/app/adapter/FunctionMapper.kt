/*
 * Adapts a Kotlin lambda, or one service object, to RxJava's Function so it can be passed to
 * operators such as map or flatMap. The kind fixed at construction picks how source is cast: kinds
 * 0 to 17 treat it as a one-argument lambda and return its result unchanged, and any other kind
 * treats it as a CalriRenService. The casts are checked only when apply runs, so a kind that does
 * not match source fails at that point rather than at construction.
 */
package app.adapter

import android.location.Location
import app.diagnostics.PttFeatures
import app.history.repo.HistoryRepository2
import app.analytics.AutoTagLogger
import app.taskmanager2.NewTaskManagerAdapter
import app.transfer.FileTransferService2
import app.ui.messages.TextMessage
import app.calriren.CalriRenService
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.history_list.repository.model.ResultState
import io.reactivex.SingleSource
import okhttp3.ResponseBody
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * source and kind must be chosen together, because apply trusts kind to say what source is.
 */
class FunctionMapper(val source: Any, val kind: Int): Function<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // The generic result types in these casts are not checked at runtime, so a lambda
        // returning the wrong type only fails later, in the code that consumes the result.
        val mapOutput = when (kind) {
            0 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            1 -> (source as Function1<Any?, SingleSource<*>>).invoke(input)
            2 -> (source as Function1<Any?, List<Any>>).invoke(input)
            3 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            4 -> (source as Function1<Any?, TextMessage>).invoke(input)
            5 -> {
                (source as Function1<Any?, ObservableSource<*>>).let {
                    val lookup = NewTaskManagerAdapter.Companion
                    it.invoke(input)
                }
            }
            6 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            7 -> {
                (source as Function1<Any?, ResultState<*>>).let {
                    val date = HistoryRepository2.EPOCH
                    it.invoke(input)
                }
            }
            8 -> (source as Function1<Any?, Long>).invoke(input)
            9 -> (source as Function1<Any?, Pair<Any, Any>>).invoke(input)
            10 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            11 -> (source as Function1<Any?, Location>).invoke(input)
            12 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            13 -> (source as Function1<Any?, NorvivexProto.UserState.Builder>).invoke(input)
            14 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            15 -> (source as Function1<Any?, ObservableSource<*>>).invoke(input)
            16 -> (source as Function1<Any?, PttFeatures.PttUser>).invoke(input)
            17 -> {
                (source as Function1<Any?, ResponseBody>).let {
                    val file = FileTransferService2.EMPTY_FILE
                    it.invoke(input)
                }
            }
            else -> {
                (source as CalriRenService).let { service ->
                    val imei = input as String
                    AutoTagLogger.debug(CalriRenService.Companion.StopYellowName)
                    // If api is null, the safe call skips the request and the mapper returns null
                    // instead of a result.
                    service.api?.stopAlarm(imei)
                }
            }
        }
        // Whatever the chosen branch produced is passed through as is, including null.
        return mapOutput
    }
}
