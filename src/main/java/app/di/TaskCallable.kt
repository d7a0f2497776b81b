package app.di

import app.analytics.AutoTagLogger
import app.codec.ByteCodec
import app.connection2.ConnectionConfig
import java.util.concurrent.Callable

/**
 * Kind 0 (reconnectRest) hands a ConnectionConfig to the connection again as its credentials, which
 * rebuilds the gateway connection, and returns Unit; any other kind returns the body size of a
 * BodyHolder.
 */
class TaskCallable constructor(private val input: Any?, private val kind: Int) : Callable<Any> {
  override fun call(): Any {
    return when (kind) {
      0 -> {
        var id = input as ConnectionConfig
        AutoTagLogger.debug(ReconnectRestLabel)
        // Throws if the service manager is not set yet.
        val serviceManager = AppComponentHolder.component!! as ServiceManagerImpl
        AutoTagLogger.debug(ReconnectRestLog())
        serviceManager.connectionManager.setCredentials(id)
          Unit
      }
      else -> {
        val body = input as ByteCodec.BodyHolder
        body.bytes().size
      }
    }
  }
}
