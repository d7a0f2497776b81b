/*
 * Fetches PhoneControl from AppComponentHolder, throwing NullPointerException when getModule
 * returns null.
 */
package app.welsafen

import app.di.AppComponentHolder
import app.audio2.PhoneControl

object ServiceProvider : () -> PhoneControl {
    override fun invoke(): PhoneControl =
        AppComponentHolder.getModule(PhoneControl::class.java)!!
}
