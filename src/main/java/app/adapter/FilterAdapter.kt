/*
 * Presents a stored function as an RxJava Predicate and Consumer, choosing a branch by the integer
 * kind given at construction. test hands the model to the function and returns its Boolean result,
 * while accept hands the value over and ignores the result. In both methods every kind ends in the
 * same invocation, and some kinds first read a static member of another class. @JvmField exposes
 * both read-only fields to Java as plain public fields.
 */
package app.adapter

import app.chat2.ChatFeature
import app.drawer2.MainViewModel
import app.dormeren.WelsaFenTodoFragment
import app.handlers2.LwpManager
import app.lwp.settings.BaseLwpFragment
import app.map3.UserMarkerLayer
import app.receivers.select.SelectMultipleReceiversFragment
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.app.pin.PinListItemsDialog
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a predicate and a consumer. [kind] identifies the call site;
 * the bare static reads only make sure the owning class is initialized.
 */
class FilterAdapter(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val kind: Int
) : Predicate<Any?>, Consumer<Any?> {

    /**
     * Kinds 0, 7, 10 and 19 have explicit branches. Any other kind, for example 5, falls to else
     * and gets the identical call, so the result never depends on kind.
     */
    override fun test(model: Any?): Boolean {
        return when (kind) {
            0 -> (function as (Any?) -> Boolean)(model)
            7 -> (function as (Any?) -> Boolean)(model)
            10 -> (function as (Any?) -> Boolean)(model)
            19 -> {
                // Only kind 19 reads from UserMarkerLayer before testing, and that read does not
                // feed into the Boolean returned.
                UserMarkerLayer.ICON_OFFSETS
                (function as (Any?) -> Boolean)(model)
            }
            else -> (function as (Any?) -> Boolean)(model)
        }
    }

    /**
     * An unchecked cast treats the stored function as returning Unit. The value is passed as is,
     * including null, and whatever the function returns is discarded.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                MainViewModel.INITIAL_INDEX
                (function as (Any?) -> Unit)(value)
            }
            2 -> (function as (Any?) -> Unit)(value)
            3 -> {
                PinListItemsDialog.Companion
                (function as (Any?) -> Unit)(value)
            }
            4 -> {
                AccountsSelectDialog.LAUNCHER
                (function as (Any?) -> Unit)(value)
            }
            5 -> (function as (Any?) -> Unit)(value)
            6 -> {
                ChatFeature.defaultValue
                (function as (Any?) -> Unit)(value)
            }
            8 -> {
                SelectMultipleReceiversFragment.Companion
                (function as (Any?) -> Unit)(value)
            }
            9 -> (function as (Any?) -> Unit)(value)
            11 -> (function as (Any?) -> Unit)(value)
            12 -> (function as (Any?) -> Unit)(value)
            13 -> {
                WelsaFenTodoFragment.ArgumentsFactory
                (function as (Any?) -> Unit)(value)
            }
            14 -> (function as (Any?) -> Unit)(value)
            15 -> (function as (Any?) -> Unit)(value)
            16 -> {
                BaseLwpFragment.DEFAULT_FLAGS
                (function as (Any?) -> Unit)(value)
            }
            17 -> (function as (Any?) -> Unit)(value)
            18 -> (function as (Any?) -> Unit)(value)
            // Kind 22 has no branch of its own; it reaches else, which behaves exactly like this
            // line.
            20 -> (function as (Any?) -> Unit)(value)
            21 -> (function as (Any?) -> Unit)(value)
            23 -> {
                ReceiverListFragment.TAG
                (function as (Any?) -> Unit)(value)
            }
            24 -> (function as (Any?) -> Unit)(value)
            25 -> (function as (Any?) -> Unit)(value)
            26 -> (function as (Any?) -> Unit)(value)
            27 -> {
                LwpManager.DEFAULT_VALUE
                (function as (Any?) -> Unit)(value)
            }
            28 -> (function as (Any?) -> Unit)(value)
            else -> (function as (Any?) -> Unit)(value)
        }
    }
}
