package calls

import android.content.Context
import mapcall.CallRequest

/**
 * A call module that can start a call for users picked on the map; [createCall] returns null
 * when the module does not handle the request's call type.
 */
interface CallProvider {

    fun createCall(request: CallRequest): Call?

    /** A call made by a provider, started by the screen that asked for it. */
    interface Call {
        fun start(context: Context)
    }
}
