/*
 * Supplies ConnectionApi on demand by fetching that module from AppComponentHolder when invoked.
 */
package com.norvivex.flex.features.accounts

import app.di.AppComponentHolder
import connection.ConnectionApi

internal object AccountProviderFactory : () -> ConnectionApi {

    override fun invoke(): ConnectionApi =
        AppComponentHolder.getModule(ConnectionApi::class.java)
}
