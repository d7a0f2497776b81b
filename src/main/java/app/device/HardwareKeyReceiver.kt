/*
 * Contract for hardware key handlers: registration with a context, key down and up callbacks
 * returning a Boolean, and a pause hook.
 */
package app.device

import android.content.Context
import android.view.KeyEvent

interface HardwareKeyReceiver {
    fun register(context: Context)
    fun unregister()
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean
    fun onPause()
}
