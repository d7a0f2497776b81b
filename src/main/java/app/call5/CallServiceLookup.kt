/*
 * Fetches the ConnectionApi module from the app component holder, and throws IllegalStateException
 * if it is absent.
 */
package app.call5

import app.di.AppComponentHolder
import connection.ConnectionApi

private object CallServiceLookup : () -> ConnectionApi {
    override fun invoke(): ConnectionApi =
        checkNotNull(AppComponentHolder.getModule(ConnectionApi::class.java))
}
