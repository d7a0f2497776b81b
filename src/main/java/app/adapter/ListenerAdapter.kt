/*
 * Exposes one stored function through RxJava's Predicate and Consumer interfaces, with kind
 * selecting a when-branch in each method. test returns the function's Boolean answer for the item,
 * and accept passes the value to it for its effect. Every branch, explicit or else, ends in the
 * same call. For some kinds a static member of another class is read first. The function and kind
 * are fixed once constructed.
 */
package app.adapter

import app.beacon9.BeldaRixViewModel3
import app.chat2.ChatFeature
import app.taskmanager2.NewTaskManagerAdapter
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.common.view.AudioInputWaveView
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog
import com.norvivex.flex.features.signature.CaptureSignature
import io.reactivex.functions.Consumer
import map.users.OsmUsersDrawer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a predicate and a consumer. [kind] identifies the call site;
 * the bare static reads only make sure the owning class is initialized.
 */
class ListenerAdapter(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val kind: Int
) : Predicate<Any?>, Consumer<Any?> {

    /**
     * Kinds 0 and 4 are spelled out but match else exactly, so kind 7 and kind 0 give the same
     * answer for the same item.
     */
    override fun test(item: Any?): Boolean {
        return when (kind) {
            0 -> (function as (Any?) -> Boolean)(item)
            4 -> (function as (Any?) -> Boolean)(item)
            else -> (function as (Any?) -> Boolean)(item)
        }
    }

    /**
     * Kinds 0, 4 and 20 have no branch and reach else. Like every branch, else casts the function
     * to return Unit and drops that result.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> (function as (Any?) -> Unit)(value)
            2 -> (function as (Any?) -> Unit)(value)
            3 -> {
                // For kinds 3, 7, 8, 11, 13, 19, 23 and 24, a member of the named class is read
                // before the value reaches the function.
                AudioInputWaveView.DEFAULT_VALUE
                (function as (Any?) -> Unit)(value)
            }
            5 -> (function as (Any?) -> Unit)(value)
            6 -> (function as (Any?) -> Unit)(value)
            7 -> {
                BeldaRixViewModel3.INITIAL_STATE
                (function as (Any?) -> Unit)(value)
            }
            8 -> {
                BeldaRixMaintenanceDialog.Companion
                (function as (Any?) -> Unit)(value)
            }
            9 -> (function as (Any?) -> Unit)(value)
            10 -> (function as (Any?) -> Unit)(value)
            11 -> {
                ChatFeature.defaultValue
                (function as (Any?) -> Unit)(value)
            }
            12 -> (function as (Any?) -> Unit)(value)
            13 -> {
                NewTaskManagerAdapter.Companion
                (function as (Any?) -> Unit)(value)
            }
            14 -> (function as (Any?) -> Unit)(value)
            15 -> (function as (Any?) -> Unit)(value)
            16 -> (function as (Any?) -> Unit)(value)
            17 -> (function as (Any?) -> Unit)(value)
            18 -> (function as (Any?) -> Unit)(value)
            19 -> {
                OsmUsersDrawer.DEFAULT_MARKER_FLAG
                (function as (Any?) -> Unit)(value)
            }
            21 -> (function as (Any?) -> Unit)(value)
            22 -> (function as (Any?) -> Unit)(value)
            23 -> {
                CaptureSignature.DEFAULT_FLAG
                (function as (Any?) -> Unit)(value)
            }
            24 -> {
                ReceiverListFragment.TAG
                (function as (Any?) -> Unit)(value)
            }
            25 -> (function as (Any?) -> Unit)(value)
            26 -> (function as (Any?) -> Unit)(value)
            27 -> (function as (Any?) -> Unit)(value)
            28 -> (function as (Any?) -> Unit)(value)
            else -> (function as (Any?) -> Unit)(value)
        }
    }
}
