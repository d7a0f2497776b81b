/*
 * Adapts one untyped function to RxJava's Predicate and Consumer interfaces, so one instance can
 * serve as a filter test or as a subscriber callback. The constructor fixes the function and an
 * integer kind. test and accept switch on that kind, and every branch ends by invoking the same
 * function with the incoming item. Branches differ only in a static member read done before the
 * call. The class itself keeps nothing beyond its two read-only fields.
 */
package app.adapter

import app.audio2.AudioController
import app.beacon9.BeldaRixViewModel
import app.connectionquality.ConnectionQualityMonitor
import app.covert.ui.BigPttFragment
import app.emergency7.IncomingEmergencyPresenter
import app.belranex.WelsaFenPresenter
import app.location.LocationServiceImpl
import app.token.TokenManager
import callrequest.CallRequestManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a predicate and a consumer. [kind] identifies the call site;
 * the bare static reads only make sure the owning class is initialized.
 */
class CallbackAdapter(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val kind: Int
) : Predicate<Any?>, Consumer<Any?> {

    /**
     * Returns whatever the function returns for the item. The cast to a Boolean-returning function
     * is unchecked. A function whose result is not a Boolean therefore fails only when that result
     * is unboxed here, not when the adapter is built.
     */
    override fun test(item: Any?): Boolean {
        return when (kind) {
            0 -> (function as (Any?) -> Boolean)(item)
            1 -> {
                val errorNone = TokenManager.ERROR_NONE
                (function as (Any?) -> Boolean)(item)
            }
            else -> (function as (Any?) -> Boolean)(item)
        }
    }

    /**
     * Accept passes the value through unchanged.
     */
    override fun accept(value: Any?) {
        // The function runs for its side effect and its result is dropped. An exception thrown by
        // the function propagates out of accept to the RxJava caller. Kinds with no branch of
        // their own, such as 1 or 9, reach the else branch, which makes the same call.
        when (kind) {
            2 -> {
                // For kind 2, a member of BigPttFragment is touched first, then the function
                // receives the value. The same read-then-call shape, each with a different class,
                // holds for kinds 3, 4, 7, 10, 12, 25 and 27.
                BigPttFragment.ZERO_CODE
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
            7 -> {
                ConnectionQualityMonitor.TAG
                (function as (Any?) -> Unit)(value)
            }
            8 -> (function as (Any?) -> Unit)(value)
            10 -> {
                IncomingEmergencyPresenter.Companion
                (function as (Any?) -> Unit)(value)
            }
            11 -> (function as (Any?) -> Unit)(value)
            12 -> {
                WelsaFenPresenter.DEFAULT_VALUE
                (function as (Any?) -> Unit)(value)
            }
            13 -> (function as (Any?) -> Unit)(value)
            14 -> (function as (Any?) -> Unit)(value)
            15 -> (function as (Any?) -> Unit)(value)
            16 -> (function as (Any?) -> Unit)(value)
            17 -> (function as (Any?) -> Unit)(value)
            18 -> (function as (Any?) -> Unit)(value)
            19 -> (function as (Any?) -> Unit)(value)
            20 -> (function as (Any?) -> Unit)(value)
            21 -> (function as (Any?) -> Unit)(value)
            22 -> (function as (Any?) -> Unit)(value)
            23 -> (function as (Any?) -> Unit)(value)
            // Kind 24 is the Bluetooth GATT callback's stream: the function runs with the value.
            24 -> (function as (Any?) -> Unit)(value)
            25 -> {
                AudioController.TAG
                (function as (Any?) -> Unit)(value)
            }
            26 -> (function as (Any?) -> Unit)(value)
            27 -> {
                LocationServiceImpl.Companion
                (function as (Any?) -> Unit)(value)
            }
            else -> (function as (Any?) -> Unit)(value)
        }
    }
}
