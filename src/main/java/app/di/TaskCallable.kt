package app.di

import app.analytics.AutoTagLogger
import codec.ByteCodec
import app.connection2.ConnectionConfig
import java.util.concurrent.Callable

/**
 * Kind 0 connects with a ConnectionConfig and returns Unit; any other kind returns the body size
 * of a BodyHolder.
 */
class TaskCallable constructor(private val input: Any?, private val kind: Int) : Callable<Any> {
  override fun call(): Any {
    return when (kind) {
      0 -> {
        var id = input as ConnectionConfig
        AutoTagLogger.debug(ReconnectRestLabel)
        // Throws if the service manager is not set yet.
        val serviceManager = AppContext.serviceManager!!
        AutoTagLogger.debug(ReconnectRestLog)
        serviceManager.getConnectionManager().connectionHandler.connect(id)
          Unit
      }
      else -> {
        val body = input as ByteCodec.BodyHolder
        ByteCodec.charset
        body.body().size
      }
    }
  }
}
