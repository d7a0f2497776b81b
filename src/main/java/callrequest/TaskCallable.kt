/*
 * Returns one value chosen by epoch, after casting queue to the type that epoch expects. Epoch 0
 * builds a user-id request filter from a UserEntry, 1 submits a ConnectionConfig through the app
 * component, and any other value returns a BodyHolder's byte count; a mismatched queue throws
 * ClassCastException.
 */
package callrequest

import app.analytics.AutoTagLogger
import app.codec.ByteCodec
import app.connection2.ConnectionConfig
import app.di.AppComponentHolder
import app.di.ReconnectLog
import app.model2.UserEntry
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestFilters
import java.util.concurrent.Callable

class TaskCallable(private val queue: Any, private val epoch: Int) : Callable<Any> {

    override fun call(): Any {
        return when (epoch) {
            0 -> {
                val userEntry = queue as UserEntry
                CallRequestFilters.UserId(
                    in_value = listOf(userEntry.userId.toString())
                )
            }

            1 -> {
                val connectionConfig = queue as ConnectionConfig
                AutoTagLogger.debug(ReconnectLog())

                // Requires the app component to be set, since the !! throws otherwise; this branch
                // then returns Unit.
                AppComponentHolder.component!!.submitRequest(connectionConfig)
                Unit
            }

            else -> {
                val bodyHolder = queue as ByteCodec.BodyHolder
                val utf = Charsets.UTF_8
                bodyHolder.bytes()
                    .size
            }
        }
    }
}
