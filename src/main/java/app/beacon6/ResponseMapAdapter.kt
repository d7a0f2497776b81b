/*
 * Forwards each value to a wrapped Kotlin function behind the RxJava 3 Function interface, so one
 * adapter class can serve many call sites told apart by kind. Every branch returns what mapper(o)
 * returns; the branches differ only in whether a static member is read before the call.
 */
package app.beacon6

import app.history.repo.HistoryRepository2
import app.taskmanager2.NewTaskManagerAdapter
import app.transfer.FileTransferService2
import io.reactivex.rxjava3.functions.Function
import userprofile.UserProfileRepository

/**
 * Applies the wrapped function; [kind] picks the call site, some of which
 * touch a static member first.
 */
class ResponseMapAdapter(
    val mapper: kotlin.jvm.functions.Function1<Any?, Any?>,
    val kind: Int,
) : Function<Any?, Any?> {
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
            // The let receiver is the adapter itself and goes unused, and the member read is
            // discarded, so the block's value is just mapper(o).
            val mapped = let {
                NewTaskManagerAdapter.Companion
                mapper(o)
            }
            mapped
        }
        5 -> {
            mapper(o)
        }
        6 -> {
            val dateFrom = let {

                HistoryRepository2.startDate
                mapper(o)
            }
           dateFrom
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
            val userProfile = let {

                UserProfileRepository.payloadUserID
                mapper(o)
            }
            userProfile
        }
        12 -> {
            mapper(o)
        }
        else -> {
            // Reached by any kind of 13 or above and by any negative kind; kind -1, for example,
            // also reads EMPTY_FILE before mapping.
            val emptyFile = let {
                FileTransferService2.EMPTY_FILE
                mapper(o)
            }
            emptyFile
        }
    }
}
