/*
 * Gives the first observed connection value as a Single, which errors if the stream completes
 * empty.
 */
package app.emergency2

import app.connection.ConnectionActions

internal object ConnectionFirstStatus : (ConnectionActions) -> Any? {
    override fun invoke(it: ConnectionActions): Any? = it.observeConnection().firstOrError()
}
