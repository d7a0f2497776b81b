/*
 * Declares the connection lifecycle: start with a context and gateway, watch status and the
 * connection stream, then disconnect, stop, release or retry.
 */
package app.connection

import android.annotation.SuppressLint
import android.content.Context
import app.gateway.Gateway
import app.handlers2.LwpManager
import io.reactivex.Observable

interface ConnectionActions {
    fun getStatus(): Observable<Int>
    fun observeConnection(): Observable<LwpManager>
    @SuppressLint("CheckResult")
    fun start(context: Context, connectionConfig: Gateway)
    fun setStatus(status: Int)
    fun disconnect()
    fun stop()
    fun release()
    fun retry()
}
