/*
 * Zero-argument predicate reporting whether the connection is currently anything other than
 * Synchronised.
 */
package app.di2

import connection.ConnectionApi
import connection.ConnectionInfo

/**
 * Being a () -> Boolean, an instance can be passed wherever a plain boolean supplier is expected.
 */
class NotSynchronisedCheck(
        val interactor: ConnectionApi
): () -> Boolean {
        override fun invoke(): Boolean {
                // Reads connectionInfo afresh on each call, so the result tracks the current
                // state.
                return interactor.connectionInfo.state != ConnectionInfo.ConnectionState.Synchronised
        }
}
