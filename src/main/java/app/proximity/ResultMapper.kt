/*
 * Adapts one RxJava Function to two uses picked by selector. Values 0 to 12 call target as a plain
 * one-argument function; any other value builds a messages stream.
 */
package app.proximity

import io.reactivex.functions.Function
import messages.ErrorResumeFunction
import messages.MessageCacheUpdater
import messages.MessagesResponseMapper

class ResultMapper(val target: Any?, val selector: Int) : Function<Any?, Any?> {
    override fun apply(arg: Any?): Any? {
        return when(selector) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 -> (target as (Any?) -> Any?).invoke(arg)
            else -> {
                val updater = target as MessageCacheUpdater
                val vehicleId = arg as String
                // The result is null when messagesApi is null. Otherwise it streams for the
                // vehicleId argument and the current user's serverId, using a fixed filter.
                updater.messagesApi?.messagesStream(
                    vehicleId, updater.userProvider.getUser().serverId, "[{\"field\":\"state_id\",\"eq\":\"1\"}]"
                )?.switchMap(ErrorResumeFunction(MessagesResponseMapper, 0))
            }
        }
    }
}
