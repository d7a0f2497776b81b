/*
 * Read-only call snapshot: mode, priority, active and granted flags, request channel, granted info
 * text, and session and pending entries, which may be null.
 */
package app.ptt4

import app.model2.Channel2
import app.model2.UserEntry

interface CallState {
    fun getMode(): Int

    fun isActive(): Boolean

    fun getRequestState(): Channel2

    fun getSession(): UserEntry?

    fun getPending(): UserEntry?

    fun isGranted(): Boolean

    fun getPriority(): Int

    fun getGrantedInfo(): String
}
