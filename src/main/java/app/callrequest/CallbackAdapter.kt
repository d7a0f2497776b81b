/*
 * Adapts a Kotlin lambda to the Rx Function, Consumer and Predicate interfaces in one class, so a
 * single instance can serve map, flatMap, subscribe or filter calls. The integer type is fixed at
 * construction. In apply it picks the class the lambda's result is cast to, while accept and test
 * call the lambda the same way whatever the type. No state beyond the lambda and the type is kept,
 * and each call invokes the lambda exactly once.
 */
package app.callrequest

import app.ambient.UserActionJournalPresenter
import app.audio2.AudioController
import app.emergency2.EmergencyManager
import app.zalleno.WelsaFenDetailsFragment
import app.history.HistoryViewModel
import app.ptt4.PttManagerImpl
import app.shortcuts2.StatusMessageRepository
import app.status2.StatusViewModel
import app.taskmanager2.NewTaskManagerAdapter
import app.userlist2.ReceiverListFragment
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import config.EMPTY_CONFIG
import config.MyNorvivexConfig
import io.reactivex.CompletableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Wraps a lambda as an Rx function, consumer or predicate; the type tells which call site it serves.
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(function: Function1<*, *>, val type: Int) : Function<Any?, Any?>, Consumer<Any?>, Predicate<Any?> {
    /**
     * The unchecked cast lets any lambda be called with Any?. If the lambda expects a narrower
     * parameter type, a value of another class throws ClassCastException at the call rather than
     * here.
     */
    val function = function as (Any?) -> Any?

    override fun test(o: Any?): Boolean {
        // Both branches cast the result to non-null Boolean, so a null or non-Boolean result
        // throws instead of passing or failing the predicate.
        when (type) {
            4 -> {
                return this.function(o) as Boolean
            }
            else -> {
                return this.function(o) as Boolean
            }
        }
    }

    override fun accept(f: Any?) {
        // Every branch, including the unlisted types 4, 10 and 16 and above, calls the lambda once
        // with the item and drops its result, so the type does not change what accept does.
        when (type) {
            0 -> {
                this.function(f)
            }
            1 -> {
                val subscribedEvents: List<Event> = StatusMessageRepository.SUBSCRIBED_EVENTS
                this.function(f)
            }
            2 -> {
                val zeroIndex = UserActionJournalPresenter.defaultIndex
                this.function(f)
            }
            3 -> {
                val singularTag = ReceiverListFragment.TAG
                this.function(f)
            }
            5, 6, 7, 8, 9 -> {
                this.function(f)
            }
            11 -> {
                this.function(f)
            }
            12 -> {
                val visibleRange: List<Int> = StatusViewModel.visibleRange
                this.function(f)
            }
            13 -> {
                this.function(f)
            }
            14 -> {
                val st = PttManagerImpl.STATE_IDLE
                this.function(f)
            }
            15 -> {
                this.function(f)
            }
            else -> {
                this.function(f)
            }
        }
    }

    /**
     * The cast only checks the result against the erased class, so List<*> and ObservableSource<*> stay
     * unchecked in their elements, and null is allowed for every type.
     */
    override fun apply(value: Any?): Any? {
        // Types 0, 4 to 7, 10, 16 to 18, 21 and any unlisted value, negative ones included, expect
        // an ObservableSource as used by flatMap. A mismatched result fails with
        // ClassCastException at the cast, inside the Rx chain.
        when (type) {
            0 -> {
                return this.function(value) as ObservableSource<*>?
            }
            1 -> {
                val defaultState = EmergencyManager.DEFAULT_STATE
                return this.function(value) as LwpUserProperties?
            }
            2 -> {
                return this.function(value) as StatusMessageSse?
            }
            3 -> {
                return this.function(value) as List<*>?
            }
            4 -> {
                return this.function(value) as ObservableSource<*>?
            }
            5 -> {
                return this.function(value) as ObservableSource<*>?
            }
            6 -> {
                return this.function(value) as ObservableSource<*>?
            }
            7 -> {
                return this.function(value) as ObservableSource<*>?
            }
            8 -> {
                val companion = NewTaskManagerAdapter.Companion
                return this.function(value) as List<*>?
            }
            9 -> {
                val zeroIndex = WelsaFenDetailsFragment.ZERO_INDEX
                // Example: a lambda returning the Int 5 fails this cast, because a boxed Int is
                // not a Long; it must return 5L or null.
                return this.function(value) as Long?
            }
            10 -> {
                val defaultValue = HistoryViewModel.DEFAULT_VALUE
                return this.function(value) as ObservableSource<*>?
            }
            11 -> {
                return this.function(value) as BeaconsMeasured?
            }
            12 -> {
                return this.function(value) as List<*>?
            }
            13 -> {
                return this.function(value) as List<*>?
            }
            14 -> {
                val emptyConfig: MyNorvivexConfig = EMPTY_CONFIG
                return this.function(value) as Pair<*, *>?
            }
            15 -> {
                return this.function(value) as Boolean?
            }
            16 -> {
                val zeroIndex = UserActionJournalPresenter.defaultIndex
                return this.function(value) as ObservableSource<*>?
            }
            17 -> {
                return this.function(value) as ObservableSource<*>?
            }
            18 -> {
                return this.function(value) as ObservableSource<*>?
            }
            19 -> {
                // The result here is the subscribe callback given to Completable.create; a null
                // result still passes the cast.
                return this.function(value) as CompletableOnSubscribe?
            }
            20 -> {
                val tag = AudioController.TAG
                return this.function(value) as Int?
            }
            21 -> {
                return this.function(value) as ObservableSource<*>?
            }
            22 -> {
                return this.function(value) as Boolean?
            }
            else -> {
                // Any type above 22 is treated like the ObservableSource cases.
                return this.function(value) as ObservableSource<*>?
            }
        }
    }
}
