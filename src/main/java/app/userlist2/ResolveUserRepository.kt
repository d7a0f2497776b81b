/*
 * Fetches the TtsControl module from AppComponentHolder, throwing if it is absent.
 */
package app.userlist2

import app.di.AppComponentHolder
import clients.TtsControl

object ResolveUserRepository : () -> TtsControl {
    override fun invoke(): TtsControl {
        return AppComponentHolder.getModule(TtsControl::class.java)!!
    }
}
