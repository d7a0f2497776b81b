/*
 * Routes an RxJava Consumer or Predicate call to one stored function, picking a when-branch by the
 * kind fixed at construction. Both methods follow one rule: the item goes straight to the
 * function. For some kinds, a static member of another class is read in front of that call. Apart
 * from that read, kind changes nothing about the outcome.
 */
package app.adapter

import app.beacon.map.BeldaRixFragment
import app.beacon9.BeldaRixViewModel
import app.connectionquality.ConnectionQualityMonitor
import app.emergency7.IncomingEmergencyPresenter
import app.belranex.WelsaFenPresenter
import app.zalleno.WelsaFenDetailsFragment
import app.history.HistoryViewModel
import app.map5.MapboxMapFragment
import app.presenter.TaskPresenter
import callrequest.CallRequestManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a consumer and a predicate. [kind] identifies the call site;
 * the bare static reads only make sure the owning class is initialized.
 */
class HandlerAdapter(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val kind: Int
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Only kinds 1 and 21 are listed, and both do what else does: return the function's result as
     * a Boolean. The unboxing throws if the function yields null or another type.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            1 -> (function as (Any?) -> Boolean)(value)
            21 -> (function as (Any?) -> Boolean)(value)
            else -> (function as (Any?) -> Boolean)(value)
        }
    }

    /**
     * Each incoming value is forwarded once and the function's return is thrown away. An exception
     * from the function leaves accept unhandled.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (function as (Any?) -> Unit)(value)
            // BeldaRixFragment is initialized before the consumer runs. The constant's
            // value is read and thrown away, and the read must stay before the call.
            2 -> {
                BeldaRixFragment.DEFAULT_ARG
                (function as (Any?) -> Unit)(value)
            }
            3 -> {
                BeldaRixViewModel.Companion
                (function as (Any?) -> Unit)(value)
            }
            4 -> {
                CallRequestManager.callRequestEvents
                (function as (Any?) -> Unit)(value)
            }
            5 -> (function as (Any?) -> Unit)(value)
            6 -> (function as (Any?) -> Unit)(value)
            7 -> (function as (Any?) -> Unit)(value)
            8 -> (function as (Any?) -> Unit)(value)
            9 -> (function as (Any?) -> Unit)(value)
            10 -> {
                ConnectionQualityMonitor.TAG
                (function as (Any?) -> Unit)(value)
            }
            11 -> {
                // Kinds 3, 4, 10, 11, 14, 16, 17, 18 and 22 follow the same read-then-call shape
                // as kind 2, each reading from its own class.
                TaskPresenter.ID_ORDER
                (function as (Any?) -> Unit)(value)
            }
            12 -> (function as (Any?) -> Unit)(value)
            13 -> (function as (Any?) -> Unit)(value)
            14 -> {
                IncomingEmergencyPresenter.Companion
                (function as (Any?) -> Unit)(value)
            }
            15 -> (function as (Any?) -> Unit)(value)
            16 -> {
                WelsaFenPresenter.DEFAULT_VALUE
                (function as (Any?) -> Unit)(value)
            }
            17 -> {
                WelsaFenDetailsFragment.ZERO_INDEX
                (function as (Any?) -> Unit)(value)
            }
            18 -> {
                HistoryViewModel.DEFAULT_VALUE
                (function as (Any?) -> Unit)(value)
            }
            19 -> (function as (Any?) -> Unit)(value)
            20 -> (function as (Any?) -> Unit)(value)
            22 -> {
                MapboxMapFragment.DEFAULT_FLAGS
                (function as (Any?) -> Unit)(value)
            }
            23 -> (function as (Any?) -> Unit)(value)
            // Kinds 1, 21 and 24 have no branch here and fall to else, which makes the same call
            // as this line.
            25 -> (function as (Any?) -> Unit)(value)
            26 -> (function as (Any?) -> Unit)(value)
            27 -> (function as (Any?) -> Unit)(value)
            28 -> (function as (Any?) -> Unit)(value)
            else -> (function as (Any?) -> Unit)(value)
        }
    }
}
