/*
 * Predicate that passes every connection state except Synchronised, so synchronised updates are
 * dropped.
 */
package app.videostreams

import connection.ConnectionInfo

object UnsynchronisedFilter : (ConnectionInfo) -> Boolean {
  override fun invoke(connectionInfo: ConnectionInfo): Boolean =
    connectionInfo.state != ConnectionInfo.ConnectionState.Synchronised
}
