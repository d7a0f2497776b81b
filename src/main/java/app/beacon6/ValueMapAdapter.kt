/*
 * Wraps a Kotlin function as an RxJava 2 Function, dispatching on kind to one of twenty-one
 * branches that all return mapper(o). Kinds 5, 14, 18 and 19 first read a static member of another
 * class and discard it; every other kind calls the mapper directly.
 */
package app.beacon6

import app.ambient.UserActionJournalPresenter
import app.beacon9.BeldaRixViewModel2
import app.emergency2.EmergencyManager
import app.transfer.FileTransferService2
import io.reactivex.functions.Function

/**
 * Applies the wrapped function; [kind] picks the call site, some of which
 * touch a static member first.
 */
class ValueMapAdapter(
    val mapper: (Any?) -> Any?,
    val kind: Int,
) : Function<Any?, Any?> {
    /**
     * Kind is fixed at construction, so an instance takes the same branch on every call.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        0 -> {
            mapper(o)
        }
        1 -> {
            mapper(o)
        }
        2 -> {
            mapper(o)
        }
        3 -> {
            mapper(o)
        }
        4 -> {
            mapper(o)
        }
        5 -> {
            // DEFAULT_VALUE is read only so that BeldaRixViewModel2 is initialised before
            // the mapper runs.
            val defaultValue = let {
                BeldaRixViewModel2.DEFAULT_VALUE
                mapper(o)
            }
            defaultValue
        }
        6 -> {
            mapper(o)
        }
        7 -> {
            mapper(o)
        }
        8 -> {
            mapper(o)
        }
        9 -> {
            mapper(o)
        }
        10 -> {
            mapper(o)
        }
        11 -> {
            mapper(o)
        }
        12 -> {
            mapper(o)
        }
        13 -> {
            mapper(o)
        }
        14 -> {
            // The read value is thrown away; let returns its last expression, so defaultIndex
            // holds the mapper's output, not the index.
            val defaultIndex = let {
                UserActionJournalPresenter.defaultIndex
                mapper(o)
            }
            defaultIndex
        }
        15 -> {
            mapper(o)
        }
        16 -> {
            mapper(o)
        }
        17 -> {
            mapper(o)
        }
        18 -> {
            val defaultState = let {
                EmergencyManager.DEFAULT_STATE
                mapper(o)
            }
            defaultState
        }
        19 -> {
            val emptyFile = let {

                FileTransferService2.EMPTY_FILE
                mapper(o)
            }
            emptyFile
        }
        else -> {
            // Covers negative kinds and kinds above 19, such as kind 20, and does no static read.
            mapper(o)
        }
    }
}
