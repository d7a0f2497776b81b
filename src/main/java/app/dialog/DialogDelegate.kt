package app.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import host.DialogHost

/**
 * The open dialogs, oldest first, and the screen showing them. The newest dialog is the one
 * shown; closing it shows the one opened before. The list may change on any thread; the screen
 * is only driven on the main thread.
 */
class DialogDelegate {

    private val dialogs = LinkedHashMap<Class<out Fragment>, Bundle?>()

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var host: DialogHost? = null

    /** True while a screen is resumed to show dialogs. */
    val hasHost: Boolean
        get() = host != null

    fun contains(dialogClass: Class<out Fragment>): Boolean = synchronized(dialogs) { dialogs.containsKey(dialogClass) }

    /** Adds the dialog on top; false when it was open already. */
    fun add(dialogClass: Class<out Fragment>, extras: Bundle?): Boolean {
        val added = synchronized(dialogs) {
            val wasOpen = dialogs.keys.remove(dialogClass)
            dialogs[dialogClass] = extras
            !wasOpen
        }
        onMain { showTop() }
        return added
    }

    /** Closes the dialog; the screen changes only when it was the shown (newest) one. */
    fun remove(dialogClass: Class<out Fragment>) {
        val wasShown = synchronized(dialogs) {
            val top = dialogs.keys.lastOrNull() == dialogClass
            dialogs.keys.remove(dialogClass) && top
        }
        if (wasShown) {
            onMain { showTop() }
        }
    }

    /** Forgets every dialog without touching the screen. */
    fun clearDialogs() {
        synchronized(dialogs) { dialogs.clear() }
    }

    fun onResumed(host: DialogHost) {
        this.host = host
        showTop()
    }

    fun onPaused(host: DialogHost) {
        if (this.host === host) {
            this.host = null
        }
    }

    private fun showTop() {
        val host = host ?: return
        val top = synchronized(dialogs) { dialogs.entries.lastOrNull()?.let { it.key to it.value } }
        if (top == null) {
            host.removeAllDialogs()
        } else {
            host.showDialog(top.first, top.first.name, top.second)
        }
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
