package app.call3

import app.di.AppComponentHolder
import connection.ConnectionApi

/**
 * The connection the call handler sends its call signalling over (the same module its own
 * accept/cancel/reject replies use), as ShowCallOutLambda sends the CallReq through it.
 */
fun CallMessageHandler.sender(): ConnectionApi =
    AppComponentHolder.getModule(ConnectionApi::class.java)!!
